package app.action

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.action.ui.MultiModeSettingDialog
import app.clicker.menu.FlowHolder
import app.clicker.menu.RunningStatusBar
import app.guild.dialog.ApplyAccGuildDialog
import app.overlay.target.ClickTarget
import app.plugin.util.StringDecoder
import app.scenario.ScenarioEvent
import app.support.LazyFactory
import app.ui2.BannerBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.MultiModeSettingGuideView
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.banner.DashPointIndicator
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.banner.ViewPager2Banner
import kotlin.math.max
import app.autoclicker.ui.RateUsCheckCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log.Logger
import androidx.sqlite.SQLiteDriver
import userconfig.helper.ScreenGeometry
import views.ViewLookup

/**
 * Function object shared by several call sites; [type] selects which body runs on [target].
 */
class DispatchingLambda(val target: Any?, val type: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (type) {
            1 -> {
                val view = target as DashPointIndicator
                return ContextCompat.getColor(view.context, 2131100019)
            }
            2 -> {
                val target = target as ClickTarget
                val params = target.createBaseParams()
                val pointAction = target.pointAction
                if (pointAction != null) {
                    val x = pointAction.toX
                    val y = pointAction.toY
                    if (x != null && y != null) {
                        val (adjX, adjY) = ScreenGeometry.getClampedPosition(
                            LazyFactory.centerOffset(x),
                            LazyFactory.centerOffset(y)
                        )
                        params.x = adjX
                        params.y = adjY
                    }
                }
                params.gravity = Gravity.TOP or Gravity.START
                return params
            }
            3 -> {
                val view = target as MultiModeSettingGuideView
                view.binding.label.setText(2131951664)
                view.setGuideBias(0.75f)
                return Unit
            }
            4 -> {
                val activity = target as MainActivity
                activity.lifecycleScope.launch(block = RateUsCheckCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            5 -> {
                val manager = target as SQLiteDriver
                return manager.open(":memory:")
            }
            6 -> {
                val container = target as RunningStatusBar.OverlayView
                return container.findViewById<View>(2131362724)
            }
            7 -> {
                val controller = target as MultiModeSettingDialog
                val eventSource = controller.mainController
                var selectIndex = -1
                var skipStateChangedCall = false
                val pending = eventSource.model?.stateFlow?.value?.flow
                if (pending != null && pending.isEmpty()) {
                    Logger.withTag(StringDecoder.decode("", ""))
                        .debug(StringDecoder.decode("", ""))
                    eventSource.model?.stateFlow?.value = FlowHolder(ArrayDeque())
                } else {
                    try {
                        // Pops the last recorded step
                        val clickerState = eventSource.model?.stateFlow?.value?.flow?.removeLastOrNull()?.next()
                        if (clickerState != null) {
                            val creator = clickerState.anotherIndex
                            val opType = clickerState.opType.ordinal
                            val listener = clickerState.actionData
                            val editIndex = clickerState.index
                            when (opType) {
                                0 -> {
                                    if (listener != null) {
                                        if (listener is ScenarioEvent.Click) {
                                            eventSource.model?.let {
                                                it.addClickActionGetTime(listener, clickerState)
                                            }
                                            selectIndex = editIndex
                                            skipStateChangedCall = true
                                        } else if (listener is ScenarioEvent.IrregularSwipe) {
                                            eventSource.model?.let {
                                                it.addClickDataAction(listener, true, clickerState, true)
                                            }
                                            selectIndex = editIndex
                                            skipStateChangedCall = true
                                        } else if (listener is ScenarioEvent.Swipe) {
                                            eventSource.model?.let {
                                                it.addDefaultAction(listener, clickerState)
                                            }
                                            selectIndex = editIndex
                                            skipStateChangedCall = true
                                        }
                                    } else {
                                        Logger.withTag(StringDecoder.decode("", ""))
                                            .debug(StringDecoder.decode("", ""))
                                    }
                                }

                                1 -> {
                                    eventSource.model?.removeAction(editIndex)
                                    selectIndex = max(0, editIndex - 1)
                                }

                                2 -> {
                                    if (listener != null) {
                                        eventSource.model?.let {
                                            ControlMenuModel.replaceAction(it, editIndex, listener)
                                        }
                                        selectIndex = editIndex
                                        skipStateChangedCall = true
                                    } else {
                                        Logger.withTag(StringDecoder.decode("", ""))
                                            .debug(StringDecoder.decode("", ""))
                                    }
                                }

                                4 -> {
                                    if (listener != null) {
                                        val model = eventSource.model
                                        if (model != null) {
                                            val actions = model.actions
                                            actions[editIndex].setAction(listener)
                                            model.actionsFlow.value = actions.toMutableList()
                                        }
                                        eventSource.listenerRef?.get()?.accept()
                                        selectIndex = editIndex
                                    } else {
                                        Logger.withTag(StringDecoder.decode("", ""))
                                            .debug(StringDecoder.decode("", ""))
                                    }
                                }

                                5 -> {
                                    Logger.withTag(StringDecoder.decode("", ""))
                                        .debug("OpType.MOVE $editIndex -> $creator")
                                    eventSource.model?.moveAction(editIndex, creator)
                                    eventSource.listenerRef?.get()?.accept()
                                    selectIndex = creator
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    eventSource.addAction(null)
                }

                if (selectIndex >= 0) {
                    controller.selectedModeIndex = selectIndex
                    controller.focusedModeIndex = selectIndex
                }
                controller.refreshOnDestroy = skipStateChangedCall
                return Unit
            }
            8 -> {
                val dialog = target as ApplyAccGuildDialog
                val root = dialog.layoutInflater.inflate(2131558495, null, false)
                val titleText = ViewLookup.findChildViewById(2131361966, root) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(2131361966))
                val indicator = ViewLookup.findChildViewById(2131362090, root) as DashPointIndicator? ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(2131362090))
                val icArrow = ViewLookup.findChildViewById(2131362364, root) as ImageView? ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(2131362364))
                val rvBanner = ViewLookup.findChildViewById(2131362600, root) as RecyclerView? ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(2131362600))
                val txtArrow = ViewLookup.findChildViewById(2131362857, root) as TextView? ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(2131362857))
                ViewLookup.findChildViewById(2131362868, root) as TextView? ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(2131362868))
                val viewPager = ViewLookup.findChildViewById(2131362996, root) as ViewPager2Banner? ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(2131362996))
                return BannerBinding(root as ConstraintLayout, titleText, indicator, icArrow, rvBanner, txtArrow, viewPager)
            }
        }
        return null
    }
}
