/*
 * Sets up each TabLayoutMediator tab for a ModeSelectDialog. The title is taken by position from
 * the dialog's tabTitles, a custom view is inflated in a small or regular layout, and that view's
 * text1 is colored.
 */
package app.adapters

import android.view.LayoutInflater
import android.widget.TextView
import app.guild.dialog.ModeSelectDialog
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import com.google.android.material.tabs.TabLayout

class MultiDelegate(
    val target: Any?,
    // Selects which body runs where one method serves several callbacks
    val type: Int,
) : com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        StringDecoder.decode("", "")
        val dialog = target as ModeSelectDialog
        // A position at or past the end of the tabTitles array throws.
        tab.setText((dialog.tabTitles.value as Array<String>)[position])
        // Inflating only when no custom view is set means a tab that is configured again keeps its
        // existing view.
        if (tab.customView == null) {
            val layoutRes = if (dialog.isAltLayout) {
                R.layout.item_mode_select_custom_small
            } else {
                R.layout.item_mode_select_custom
            }
            tab.customView = LayoutInflater.from(tab.view.context).inflate(layoutRes, tab.view, false)
        }
        val customView = tab.customView!!
        val textView = customView.findViewById<TextView>(android.R.id.text1)
        // Only position 1 gets unselectedTabColor. With three tabs, positions 0 and 2 both get
        // selectedTabColor.
        if (position == 1) {
            textView.setTextColor(dialog.unselectedTabColor)
        } else {
            textView.setTextColor(dialog.selectedTabColor)
        }
    }
}
