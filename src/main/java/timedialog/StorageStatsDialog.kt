package timedialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.lifecycle.BaseDialog
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import app.scenario.ClickTiming
import app.util.bridge.ValueBridge
import userconfig.helper.ScreenGeometry
import constants.ClickerConstants
import app.permission.AssetReader
import java.util.Locale

class StorageStatsDialog(
    context: Context,
    private val stats: ClickTiming,
    val callback: (Boolean) -> Unit
) : BaseDialog(context) {

    inner class StorageStatsDialogContent(context: Context) : AppCompatDialog(context, 2132017426) {

        lateinit var firstButton: TextView
        lateinit var secondButton: TextView
        lateinit var titleView: TextView
        lateinit var subtitleView: TextView
        lateinit var sizeView: TextView
        lateinit var countView: TextView
        lateinit var cancelButton: TextView

        init {
            requestWindowFeature(1)
            supportRequestWindowFeature(1)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            setContentView(2131558501) // R.layout.storage_dialog_layout
            setCanceledOnTouchOutside(true)

            val innerLayout = findViewById<CardView>(2131362035) // R.id.inner_layout
            updateInnerLayoutWidth(innerLayout)

            firstButton = checkNotNull(findViewById<TextView>(2131362007)) // R.id.bt_contact_us
            secondButton = checkNotNull(findViewById<TextView>(2131362008)) // R.id.bt_update
            titleView = checkNotNull(findViewById<TextView>(2131362806)) // R.id.tv_title
            subtitleView = checkNotNull(findViewById<TextView>(2131362858)) // R.id.tv_title_blue
            cancelButton = checkNotNull(findViewById<TextView>(2131362811)) // R.id.tv_cancel
            sizeView = checkNotNull(findViewById<TextView>(2131362807)) // R.id.tv_size
            countView = checkNotNull(findViewById<TextView>(2131362860)) // R.id.tv_unit
            val mainContainer = checkNotNull(findViewById<ConstraintLayout>(2131362616)) // R.id.main

            titleView.text = ValueBridge.formatAndLog(
                arrayOf(context.getString(2131951667)),
                1,
                StringDecoder.decode("aXM6", "6B0l3yxd"),
                "",
                ""
            )

            subtitleView.text = ValueBridge.formatAndLog(
                arrayOf(context.getString(2131952195)),
                1,
                StringDecoder.decode("a3M6", "KEngDIe6"),
                "",
                ""
            )

            // Gap value with its unit name
            val sizeShowType = stats.gapShowType
            val sizeValue = AssetReader.toUnit(sizeShowType, stats.gap)
            val unitResId = if (sizeValue > 1L) {
                ClickerConstants.pluralUnitResIds[sizeShowType]
            } else {
                ClickerConstants.singularUnitResIds[sizeShowType]
            }

            val sizeUnitString = context.getString(unitResId).lowercase(Locale.ROOT)

            sizeView.text = ValueBridge.formatAndLog(
                arrayOf(sizeValue, sizeUnitString),
                2,
                StringDecoder.decode("biVTIG1z", "Y81UjrQY"),
                "",
                ""
            )

            // sd value with its unit name
            val countShowType = stats.sdShowType
            val countValue = AssetReader.toUnit(countShowType, stats.sd)
            val countUnitResId = if (countValue > 1L) {
                ClickerConstants.pluralUnitResIds[countShowType]
            } else {
                ClickerConstants.singularUnitResIds[countShowType]
            }

            val countUnitString = context.getString(countUnitResId).lowercase(Locale.ROOT)

            countView.text = ValueBridge.formatAndLog(
                arrayOf(countValue, countUnitString),
                2,
                StringDecoder.decode("bCUhIBZz", "oZ0LST7f"),
                "",
                ""
            )

            // Set click listeners
            ViewUtils.setOnClick(firstButton) { handleStatsConfirm() }
            ViewUtils.setOnClick(secondButton) { handleFirstButton() }
            ViewUtils.setOnClick(cancelButton) { handleSecondButton() }
            ViewUtils.setOnClick(mainContainer) { handleStatsCancel() }
        }

        override fun onStart() {
            super.onStart()
            try {
                this.window?.setBackgroundDrawableResource(android.R.color.transparent)
                this.window?.setLayout(-1, -1)
                this.window?.setSoftInputMode(48)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun updateInnerLayoutWidth(innerLayout: CardView?) {
            innerLayout?.let {
                val params = (it.layoutParams ?: throw NullPointerException(
                    StringDecoder.decode(
                        "IHVbbGhjV24GbwQgFWVBYyRzMCATb2huP25jbhhsIyA6eUdlaGFYZBpvGWQPLgJvK3MwcgZpJnQ8YTdvGHRhdydkUGU8LnVvBnMEchZpD3QJYT1vEnRmTDF5IXUZUC5yL21z",
                        "RhCvPNmO"
                    )
                )) as ConstraintLayout.LayoutParams
                params.width = if (ScreenGeometry.isLandscape()) {
                    context.resources.getDimensionPixelSize(2131165862)
                } else {
                    0
                }
                it.layoutParams = params
            }
        }

        private fun handleStatsConfirm() {
            callback(false)
            this@StorageStatsDialog.dismiss()
        }

        private fun handleFirstButton() {
            callback(false)
            this@StorageStatsDialog.dismiss()
        }

        private fun handleSecondButton() {
            callback(true)
            this@StorageStatsDialog.dismiss()
        }

        private fun handleStatsCancel() {
            callback(true)
            this@StorageStatsDialog.dismiss()
        }
    }

    override fun bindDialog(dialog: AppCompatDialog) {
        // Empty implementation
    }

    override fun createDialog(): AppCompatDialog {
        return StorageStatsDialogContent(context)
    }

    /** After an answer the dialog goes. */
    fun refresh() {
        dismiss()
    }
}
