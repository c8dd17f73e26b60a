package app.action

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.action.ui.MultiModeSettingDialog
import app.animation.SettingFragment
import app.clicker.menu.FlowHolder
import app.clicker.menu.RunningStatusBar
import app.guild.dialog.ApplyAccGuildDialog
import app.overlay.target.ClickTarget
import app.plugin.util.StringDecoder
import app.scenario.ScenarioEvent
import app.support.LazyFactory
import app.ui.PermissionState
import app.ui2.BannerBinding
import app.ui2.FooterBinding
import app.ui2.SettingBinding
import app.ui2.TemplateBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.overlayviews.ClickSelectorView
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.MultiModeSettingGuideView
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.NecessaryPermissionsActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionHelper
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.CustomInsetsFrameLayout
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.MaskedEditText
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.TouchEditTextView
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.banner.DashPointIndicator
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.banner.ViewPager2Banner
import kotlin.math.max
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
            0 -> {
                val activity = target as NecessaryPermissionsActivity
                if (activity.permissionState == PermissionState.GRANTED) {
                    PermissionHelper.launchSettings(activity, null)
                } else {
                    PermissionHelper.dispatch(PermissionHelper.currentState(), activity)
                }
                return Unit
            }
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
                activity.lifecycleScope.launch {
                    activity.checkRateUs()
                }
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
            else -> {
                val controller = target as SettingFragment
                val rootView = controller.rootView
                val imageViewer = ViewLookup.findChildViewById(2131362060, rootView) as ClickSelectorView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362060))
                val canvasContainer = ViewLookup.findChildViewById(2131362075, rootView) as ConstraintLayout? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362075))
                val customDelayMs = ViewLookup.findChildViewById(2131362189, rootView) as AppCompatEditText? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362189))
                val customDelayMsX = ViewLookup.findChildViewById(2131362197, rootView) as AppCompatEditText? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362197))
                ViewLookup.findChildViewById(2131362220, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362220))
                ViewLookup.findChildViewById(2131362246, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362246))
                ViewLookup.findChildViewById(2131362248, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362248))
                ViewLookup.findChildViewById(2131362287, rootView) as AppCompatImageView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362287))
                val customTemplatesBanner = ViewLookup.findChildViewById(2131362295, rootView) ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362295))
                customTemplatesBanner as ConstraintLayout
                val dpiBanner = ViewLookup.findChildViewById(2131362187, customTemplatesBanner) as MaskedEditText? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362187))
                val dpiLabel = ViewLookup.findChildViewById(2131362188, customTemplatesBanner) as TouchEditTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362188))
                val onCloseClick = ViewLookup.findChildViewById(2131362332, customTemplatesBanner) as AppCompatImageView? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362332))
                val onDownTemplate = ViewLookup.findChildViewById(2131362333, customTemplatesBanner) as AppCompatImageView? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362333))
                val onSaveTemplate = ViewLookup.findChildViewById(2131362334, customTemplatesBanner) as AppCompatImageView? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362334))
                val onTemplate = ViewLookup.findChildViewById(2131362734, customTemplatesBanner) as SwitchCompat? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362734))
                ViewLookup.findChildViewById(2131362818, customTemplatesBanner) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362818))
                ViewLookup.findChildViewById(2131362819, customTemplatesBanner) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362819))
                ViewLookup.findChildViewById(2131362820, customTemplatesBanner) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362820))
                val templateProbability = ViewLookup.findChildViewById(2131362930, customTemplatesBanner) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362930))
                ViewLookup.findChildViewById(2131362946, customTemplatesBanner) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362946))
                val rightBottomTemplateX = ViewLookup.findChildViewById(2131362987, customTemplatesBanner) as ConstraintLayout? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362987))
                val rightTopTemplateX = ViewLookup.findChildViewById(2131362988, customTemplatesBanner) as ConstraintLayout? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362988))
                val rightTopTemplateY = ViewLookup.findChildViewById(2131362989, customTemplatesBanner) as ConstraintLayout? ?: throw NullPointerException(StringDecoder.decode("", "") + customTemplatesBanner.resources.getResourceName(2131362989))
                val customTemplateBinding = TemplateBinding(dpiBanner, dpiLabel, onCloseClick, onDownTemplate, onSaveTemplate, onTemplate, templateProbability, rightBottomTemplateX, rightTopTemplateX, rightTopTemplateY)
                val iconResultFrame = ViewLookup.findChildViewById(2131362304, rootView) ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362304))
                val iconResultInfo = ViewLookup.findChildViewById(2131362363, rootView) as AppCompatImageView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362363))
                val iconThreshold = ViewLookup.findChildViewById(2131362539, rootView) as LinearLayoutCompat? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362539))
                val iconThresholdFeature = ViewLookup.findChildViewById(2131362648, rootView) as SeekBar? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362648))
                val iconThresholdProgress = ViewLookup.findChildViewById(2131362649, rootView) as SeekBar? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362649))
                val onLimitResult = ViewLookup.findChildViewById(2131362733, rootView) as SwitchCompat? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362733))
                ViewLookup.findChildViewById(2131362878, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362878))
                ViewLookup.findChildViewById(2131362886, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362886))
                ViewLookup.findChildViewById(2131362887, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362887))
                val overlayOutputResults = ViewLookup.findChildViewById(2131362892, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362892))
                ViewLookup.findChildViewById(2131362896, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362896))
                val priorityAccuracy = ViewLookup.findChildViewById(2131362830, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362830))
                ViewLookup.findChildViewById(2131362947, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362947))
                ViewLookup.findChildViewById(2131362949, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362949))
                val priorityInfo = ViewLookup.findChildViewById(2131362859, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362859))
                ViewLookup.findChildViewById(2131362957, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362957))
                ViewLookup.findChildViewById(2131362963, rootView) as AppCompatTextView? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362963))
                ViewLookup.findChildViewById(2131363006, rootView) as ConstraintLayout? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131363006))
                val containerTemplates = ViewLookup.findChildViewById(2131362990, rootView) as FrameLayout? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362990))
                val footerView = ViewLookup.findChildViewById(2131363014, rootView) ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131363014))
                val footer = FooterBinding.bind(footerView)
                val appBarLayout = ViewLookup.findChildViewById(2131362994, rootView) as FrameLayout? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131362994))
                val constraintLayout = ViewLookup.findChildViewById(2131363001, rootView) as ConstraintLayout? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131363001))
                ViewLookup.findChildViewById(2131363034, rootView) as ConstraintLayout? ?: throw NullPointerException(StringDecoder.decode("", "") + rootView.resources.getResourceName(2131363034))
                rootView as CustomInsetsFrameLayout
                return SettingBinding(imageViewer, canvasContainer, customDelayMs, customDelayMsX, customTemplateBinding, iconResultFrame, iconResultInfo, iconThreshold, iconThresholdFeature, iconThresholdProgress, onLimitResult, overlayOutputResults, priorityAccuracy, priorityInfo, containerTemplates, footer, appBarLayout, constraintLayout)
            }
        }
    }
}
