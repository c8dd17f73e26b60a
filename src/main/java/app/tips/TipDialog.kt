package app.tips

import android.app.Dialog
import android.content.Context

/** A tip dialog that ImageClickListener kind 3 dismisses; nothing in this version opens one. */
class TipDialog(context: Context) : Dialog(context)
