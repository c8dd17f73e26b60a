/*
 * Recolors a tab's text1 title on selection changes using the dialog's selected and unselected
 * colors; reselection does nothing, and tabs lacking a custom view or text1 are skipped.
 */
package app.guild.dialog

import android.widget.TextView
import com.google.android.material.tabs.TabLayout

internal class TabSelectionListener(val dialog: ModeSelectDialog) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(android.R.id.text1)?.setTextColor(dialog.selectedTabColor)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(android.R.id.text1)?.setTextColor(dialog.unselectedTabColor)
    }
}
