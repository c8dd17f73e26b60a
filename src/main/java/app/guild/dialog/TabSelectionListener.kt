package app.guild.dialog

import android.widget.TextView
import com.google.android.material.tabs.TabLayout

internal class TabSelectionListener(val dialog: ModeSelectDialog) : TabLayout.d_2 {
    override fun a(tab: TabLayout.Tab) {
    }

    override fun b(tab: TabLayout.Tab) {
        tab.d?.findViewById<TextView>(android.R.id.text1)?.setTextColor(dialog.selectedTabColor)
    }

    override fun c(tab: TabLayout.Tab) {
        tab.d?.findViewById<TextView>(android.R.id.text1)?.setTextColor(dialog.unselectedTabColor)
    }
}
