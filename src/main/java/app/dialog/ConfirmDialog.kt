/*
 * Builds a confirm dialog with a title, a tips message and two buttons whose texts come from the
 * constructor. onCreate inflates the layout, binds the four views into lateinit fields and
 * attaches click listeners that receive the dialog itself. onStart then makes the window
 * transparent and full size.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.callbacks.ClickAction2
import app.callbacks.ViewCallbackDispatcher
import app.plugin.util.ViewUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
class ConfirmDialog(
    context: Context,
    val title: String?,
    val tips: String?,
    val leftText: String?,
    val rightText: String?,
    val listener: ExecutorHolder,
    flags: Int = 0
) : AppCompatDialog(context, 0) {

    // 1 unless bit 0x40 is set in flags
    val style: Int = if ((flags and 0x40) == 0) 1 else 0
    /**
     * These are assigned only in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvTitle: TextView
    lateinit var tvTips: TextView
    lateinit var leftBtn: TextView
    lateinit var rightBtn: TextView

    init {
        requestWindowFeature(1)
        supportRequestWindowFeature(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.item_vpn_no_connect)
        setCanceledOnTouchOutside(true)

        // The !! makes a layout that lacks any of these ids fail here with a NullPointerException
        // instead of later.
        tvTitle = findViewById<TextView>(R.id.confirmDialogTitleView)!!
        tvTips = findViewById<TextView>(R.id.confirmDialogTipsView)!!
        leftBtn = findViewById<TextView>(R.id.confirmDialogLeftButton)!!
        rightBtn = findViewById<TextView>(R.id.confirmDialogRightButton)!!

        // An empty title keeps its space but is not shown
        val titleStr = title
        if (titleStr == null || titleStr.isEmpty()) {
            tvTitle.visibility = View.INVISIBLE
        } else {
            tvTitle.text = titleStr
        }

        // Null tips or button texts show as empty text.
        tvTips.text = tips
        rightBtn.text = rightText
        leftBtn.text = leftText

        ViewUtils.setClickListener(rightBtn, ClickAction2(this, 3))
        ViewUtils.setClickListener(leftBtn, ViewCallbackDispatcher(this, 6))

        // Only style 1 restyles the buttons; otherwise the layout's own backgrounds remain.
        if (style == 1) {
            rightBtn.setBackgroundResource(R.drawable.icon_round_blue_bg)
            leftBtn.setBackgroundResource(R.drawable.icon_round_white_bg)
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            val win = window
            // Replaces the window's default background, so only the layout's own drawing is
            // visible.
            win?.setBackgroundDrawableResource(android.R.color.transparent)

            win?.setLayout(-1, -1) // MATCH_PARENT

            win?.setSoftInputMode(48)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
