package app.ui.listeners

import app.guild.dialog.ModeSelectDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/** Deferred value picked by [kind]; 5: the tab titles of the mode selection dialog. */
class LanguageListInitializer(private val target: Any, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val context = (target as ModeSelectDialog).activity
        return arrayOf(
            context.getString(R.string.mode_select_tab_settings),
            context.getString(R.string.mode_select_tab_modes)
        )
    }
}
