package app.guide

import android.app.Dialog
import android.content.Context

/** The guide dialog whose tutorial player app.callbacks.DefaultsFactory makes when first needed. */
class GuideDialog(context: Context) : Dialog(context)
