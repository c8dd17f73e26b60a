/*
 * Dispatches on the adUnitId field. 0 and 1 forward id and mode to R1_2.x and m6_2.a, and any
 * other value scrolls a MultiModeSettingDialog list to position mode.
 */
package ads

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.inmobi.media.R1_2
import com.inmobi.media.m6_2

import app.action.ui.MultiModeSettingDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.R

class RecyclerScrollTask(val id: Any, val mode: Int, val adUnitId: Int) :
    Runnable {

    override fun run() {
        when (adUnitId) {
            0 -> {
                R1_2.x(id as R1_2, mode)
            }
            1 -> {
                m6_2.a(id as m6_2, mode)
            }
            else -> {
                val dialog = id as MultiModeSettingDialog
                // Worked example: a linear list 600 px wide with dp_40 at 80 px gives an offset of
                // 300 − 80 = 220.
                val width = dialog.context.resources
                    .getDimensionPixelSize(R.dimen.dp_40)
                // scroll so the item sits near the middle of the list
                val offset: Int = (if (dialog.recyclerView?.layoutManager is GridLayoutManager) {
                    dialog.recyclerView!!.height / 2
                } else {
                    dialog.recyclerView!!.width / 2
                }) - width
                (dialog.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(mode, offset)
            }
        }
    }
}
