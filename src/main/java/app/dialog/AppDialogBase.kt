package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import androidx.appcompat.view.ContextThemeWrapper

/**
 * A dialog with the layout [layoutResId], as wide as the screen less [marginDp] on each side.
 * Outside an activity (in the accessibility service) it is shown as an accessibility overlay.
 * Subclasses find their views in [setupViews], [bindViews] or [initDataAndView].
 */
open class AppDialogBase(context: Context, private val layoutResId: Int, private val marginDp: Int) :
    AppCompatDialog(if (context is Activity) context else ContextThemeWrapper(context, R.style.AppTheme)) {

    private val shownInActivity = context is Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        window?.let { window ->
            if (!shownInActivity) window.setType(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY)
            val margin = (marginDp * context.resources.displayMetrics.density).toInt()
            window.setLayout(context.resources.displayMetrics.widthPixels - 2 * margin, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setupViews()
        bindViews()
        initDataAndView()
    }

    // The subclasses find their views under one of these names.
    open fun setupViews() {}
    open fun bindViews() {}
    open fun initDataAndView() {}

    /** As high as the screen when [full], else as high as the content. */
    fun setFullHeight(full: Boolean) {
        val window = window ?: return
        window.setLayout(window.attributes.width, if (full) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The space above the dialog changed to [cellHeight]; [isUp] when it grew upwards. */
    open fun onLayoutChanged(cellHeight: Int, isUp: Boolean) {}
}
