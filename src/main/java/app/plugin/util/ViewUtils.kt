package app.plugin.util

import android.content.Context
import android.view.View
import app.util.MiscUtils
import kit.ClickHelper

/**
 * View helpers the screens share. The click setters are kit.ClickHelper's click wiring under the
 * names the callers use.
 */
object ViewUtils {

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) {
        ClickHelper.setOnClick(view, action)
    }

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Any?) {
        setOnClick(view, action)
    }

    @JvmStatic
    fun setClickAction(view: View, action: (View) -> Any?) {
        setOnClick(view, action)
    }

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = MiscUtils.isNetworkAvailable(context)
}

fun View.setOnClick(action: (View) -> Any?) = ViewUtils.setOnClick(this, action)

fun View.setClickListener(action: (View) -> Any?) = ViewUtils.setOnClick(this, action)

fun View.bindClick(action: (View) -> Any?) = ViewUtils.setOnClick(this, action)
