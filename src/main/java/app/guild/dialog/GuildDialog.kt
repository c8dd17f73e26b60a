package app.guild.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.autoclicker.ui.DialogDismissListener
import app.dialog.AppDialogBase
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * How to use the control menu, shown from the clicker tab: start the menu, add targets, play.
 * [multiMode] says the multi-mode steps; when it goes, the rate-us question may follow (once).
 */
class GuildDialog(
    context: Context,
    private val languageMatches: Boolean,
    private val barVisible: Boolean,
    private val multiMode: Boolean,
) : AppDialogBase(context, R.layout.dialog_guild, 24) {

    /** Set once the rate-us question was asked on leaving. */
    @JvmField var rateUsRequested = false

    override fun bindViews() {
        findViewById<TextView>(R.id.guild_text)?.setText(
            if (multiMode) R.string.guild_multi_mode else R.string.guild_single_mode
        )
        findViewById<View>(R.id.guild_ok)?.setOnClickListener { dismiss() }
        setOnDismissListener(DialogDismissListener(this, 1))
    }
}
