package dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import app.overlay.DismissListener

/** A dialog whose close button dismisses it and then tells [listener] it was closed. */
open class SheetListener(context: Context, @JvmField val listener: DismissListener) : AppCompatDialog(context)
