package app.dialog3

import androidx.sqlite.SQLiteConnection
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.action.model.NewScenarioEntity
import app.data.action.ScenarioDaoImpl
import app.engage.EventLogger
import app.guild.dialog.GuildDialog
import app.locale2.Languages
import app.overlay.ListOverlay
import app.plugin.util.StringDecoder
import app.ui2.TouchLayer
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.clicker.ClickerFrag
import app.picker.PickerClickAction
import constants.ClickerConstants
import userconfig.helper.AppSettings
import userconfig.helper.ControlBarStateHolder

// kind selects which of the three actions this handler runs
class ActionHandler(val kind: Int, val target: Any?, val argument: Any?) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val instance = target as TimingSettingsSheet
                val config = instance.irrSwipeConfig
                if (config != null) {
                    val container = argument as FrameLayout
                    // The recorded swipe's duration unit.
                    PickerClickAction(1, container, instance).invoke(container)
                }
                return Unit
            }
            1 -> {
                val connection = value as SQLiteConnection
                val instance = target as ScenarioDaoImpl
                val statement = instance.__preparedStmtOfUpdateState
                val entity = argument as NewScenarioEntity
                statement.handle(connection, entity)
                return null
            }
            else -> {
                val barLayout = value as LinearLayout
                val zeroValue = ClickerFrag.ZERO_VALUE
                AppSettings.colorScheme = 1
                val translucentLayer = (target as TouchLayer).overlayView
                StringDecoder.decode("", "")
                translucentLayer.visibility = View.GONE
                val fragment = argument as ClickerFrag
                val activity = fragment.requireActivity()
                val currentCode = Languages.currentLocale.language
                val isLanguageMatch = currentCode == StringDecoder.decode("", "")
                val isBarVisible = ControlBarStateHolder.isBarVisible()
                val currentMode = ControlBarStateHolder.mode
                val dialog = GuildDialog(activity, isLanguageMatch, isBarVisible, currentMode == 1)
                dialog.show()
                val eventKey = StringDecoder.decode("", "")
                EventLogger.sendParamOnceIfFlag(fragment.requireActivity(), eventKey, "")
                EventLogger.sendParam(fragment.requireActivity(), StringDecoder.decode("", ""), "")
                return Unit
            }
        }
    }
}
