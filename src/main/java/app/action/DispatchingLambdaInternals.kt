package app.action

import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.SettingFragment
import app.plugin.util.StringDecoder
import app.ui.PermissionState
import app.ui2.FooterBinding
import app.ui2.SettingBinding
import app.ui2.TemplateBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.overlayviews.ClickSelectorView
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.NecessaryPermissionsActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionHelper
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.CustomInsetsFrameLayout
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.MaskedEditText
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.TouchEditTextView
import views.ViewLookup

/**
 * Cases of DispatchingLambda's merged switch whose owners are other versions' screens, which nothing in
 * the app calls (RunningStatusBar uses kind 6): kind 0 is a NecessaryPermissionsActivity with a
 * permissionState and a PermissionHelper with launchSettings/dispatch/currentState, which this version's
 * classes do not have; the last kind builds the view binding (SettingBinding, TemplateBinding) of
 * another version's settings tab (app.animation.SettingFragment, with templates and thresholds; this
 * version's settings tab is ui/frag/settingv2/SettingFragV2). Kept here, out of DispatchingLambda, as
 * they were.
 */
object DispatchingLambdaInternals {
    fun invoke(target: Any?, type: Int): Any? {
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
