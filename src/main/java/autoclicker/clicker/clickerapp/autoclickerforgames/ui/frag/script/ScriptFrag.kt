package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.property.FragmentViewBindingProperty
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import accessibility.AccessibilityChecker
import app.callbacks.ClickAction
import app.base.BaseFragment
import app.dialog3.MultiActionCallback
import app.action.ClickListener
import androidx.activity.result.contract.ActivityResultContracts
import app.engage.AppListHelper
import app.engage.ConfigHelper
import app.engage.EventLogger
import app.handler.SettingsResultHandler
import app.locale.LocaleUtils
import app.overlay.ScriptPopup
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import app.referrer.ReferrerCallback
import app.dialog2.AppChooseDialog
import app.repository.ClickRepository
import app.result.ResultHandler
import app.scenario.Scenario
import app.script.vm.ScriptFragAction
import app.script.vm.ScriptFragCallback
import app.script.vm.ScriptFragDialogAction
import app.script.vm.ScriptItemListener
import app.script.vm.ScriptVm
import app.autoclicker.ui.ServiceController
import app.settings.ClickerState
import app.script.vm.ScriptAdapter
import app.ui2.ScriptBinding
import app.codec.collectFlow
import app.codec.collectLatestRepeatOnStart
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionHelper
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.ControlMenuTracker
import userconfig.helper.ScreenGeometry

class ScriptFrag : BaseFragment<ScriptVm>(), ScriptItemListener {
    companion object {
        var currentScript: Scenario? = null
        var selectedScripts: ArrayList<Scenario>? = null

        fun updateButtonStates(scriptFrag: ScriptFrag, z: Boolean) {
            val alpha = if (z) 1.0F else 0.5F
            scriptFrag.viewBinding.firstBatchCard.alpha = alpha
            scriptFrag.viewBinding.firstBatchCard.isEnabled = z
            scriptFrag.viewBinding.secondBatchCard.alpha = alpha
            scriptFrag.viewBinding.secondBatchCard.isEnabled = z
        }
    }

    lateinit var viewModel: ServiceController
    val adapter by lazy { ScriptAdapter(this) }

    /** What the select card's click hides: the plain list, for selection mode. */
    val scriptDialog by lazy { ListMode() }

    inner class ListMode {
        fun hide() = viewModel.markOnAndNotify()
    }

    override fun subscribedEvents(): Array<String> {
        return arrayOf(StringDecoder.decode("", ""))
    }

    val viewBinding by FragmentViewBindingProperty { fragment: Fragment -> ScriptBinding.bind(fragment.requireView()) }
    override fun getLayoutId(): Int {
        return 2131558518
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.scenarios.collect(ScriptListCollector(this@ScriptFrag))
            }
        }
    }

    val overlayLauncher =
        registerForActivityResult(ActivityResultContracts.CreateDocument("text/plain"), ResultHandler(this, 13))

    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingsResultHandler(this, 19))

    override fun initView() {
        viewBinding.scriptList.adapter = adapter
        ViewUtils.setOnClick(viewBinding.actionText, ScriptFragAction(this, 0))
        ViewUtils.setOnClick(viewBinding.menuCard, ClickAction(this, 19))
        try {
            if (ConfigHelper.isTypeIEnabled(requireContext())) {
                ViewUtils.setOnClick(viewBinding.selectCard, ClickListener(this, 9))
                ViewUtils.setOnClick(viewBinding.selectAllLayout, ScriptFragAction(this, 1))
                ViewUtils.setOnClick(viewBinding.firstBatchCard, ScriptFragCallback(this, 1))
                ViewUtils.setOnClick(viewBinding.secondBatchCard, ScriptFragDialogAction(this, 1))
                ViewUtils.setOnClick(viewBinding.selectionBar, ReferrerCallback(2))
            }
            if (ConfigHelper.isTypeJEnabled(requireContext())) {
                collectFlow(AppListHelper.updated.asStateFlow()) {
                    adapter.notifyDataSetChanged()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        val scriptVm = vm
        scriptVm.repository = ClickRepository.getInstance(requireActivity())
        scriptVm.scenarios = scriptVm.repository.observeSessions()
        viewModel = ViewModelProvider(requireActivity() as AppCompatActivity)[ServiceController::class.java]
    }

    override fun observe() {
        try {
            if (ConfigHelper.isTypeIEnabled(requireContext())) {
                collectLatestRepeatOnStart(viewModel.enabledState.asStateFlow()) {
                    viewBinding.menuCard.visibility = if (it.not()) View.VISIBLE else View.GONE
                    viewBinding.selectCard.visibility =
                        if (it.not() && adapter.items.size > 1) View.VISIBLE else View.GONE
                    viewBinding.selectionBar.visibility = if (it) View.VISIBLE else View.GONE
                    if (!it) {
                        viewModel.selectedFlow.value = emptySet()
                        viewModel.savedStateHandle[ServiceController.selectionKey] = viewModel.selectedFlow.value
                    }
                    adapter.updateSelection(
                        it,
                        viewModel.selectedFlow.value
                    )
                    if (it) {
                        updateButtonStates(this@ScriptFrag, viewModel.selectedFlow.value.size > 1)
                    }
                }
                collectLatestRepeatOnStart(viewModel.selectedFlow.asStateFlow()) {
                    viewBinding.selectAllIcon.setImageResource(
                        if (it.size > 1 && it == adapter.items.map { scenario ->
                                scenario.id.toString()
                            }.toSet()) {
                            2131231058
                        } else {
                            2131231059
                        }
                    )

                    if (!viewModel.enabledState.value) return@collectLatestRepeatOnStart

                    adapter.updateSelection(
                        true,
                        it
                    )
                    updateButtonStates(this@ScriptFrag, it.size > 1)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun getViewModelClass(): Class<ScriptVm> {
        return ScriptVm::class.java
    }

    override fun onEvent(str: String, vararg args: Any?) {
    }

    override fun onScriptClicked(scenario: Scenario) {
        val controlMenu = ControlMenuTracker.hostActivity ?: return
        val value = ControlBarStateHolder.isShowing

        if (value) {
            ControlMenuTracker.menuState?.switchScenario(scenario, true)
            return
        }

        controlMenu.pendingRequest = scenario
        PermissionHelper.origin = 2
        if (AccessibilityChecker.isEnabled(controlMenu)) {
            controlMenu.startScript()
        } else {
            PermissionHelper.request(controlMenu)
        }
    }

    override fun showRenameDialog(scenario: Scenario) {
        try {
            AppListHelper.load(requireContext())
            AppChooseDialog(
                requireContext(),
                scenario.targetPackageName,
                MultiActionCallback(3, this, scenario)
            ).show()
            EventLogger.sendParamOnce(
                requireContext(),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            EventLogger.sendParam(
                requireContext(),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun toggleSelection(scenario: Scenario) {
        if (viewModel.enabledState.value) {
            val selectedFlow = viewModel.selectedFlow
            val selected = selectedFlow.value.toMutableSet()
            val idText = scenario.id.toString()
            if (selectedFlow.value.contains(idText)) {
                selected.remove(idText)
            } else {
                selected.add(idText)
            }
            // Id 0 is always kept in the selection
            selected.add("0")
            selectedFlow.value = selected
            viewModel.savedStateHandle[ServiceController.selectionKey] = selectedFlow.value
        }
    }

    override fun onScriptLongClicked(scenario: Scenario) {
        if (!viewModel.enabledState.value) {
            viewModel.markOnAndNotify()
            try {
                EventLogger.sendParamOnce(
                    requireContext(),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                EventLogger.sendParam(
                    requireContext(),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun showScriptMenu(view: View, sc: Scenario) {
        currentScript = sc
        val scriptPopup = ScriptPopup(
            requireActivity()
        )
        val activity: Activity? = scriptPopup.activity
        if (activity != null) {
            val rootView: View = activity.getWindow().getDecorView().getRootView()
            val viewGroup = rootView as ViewGroup
            // Add translucent layer
            val dimDrawable: Drawable = ColorDrawable(Color.BLACK)
            dimDrawable.setBounds(0, 0, viewGroup.getWidth(), viewGroup.getHeight())
            dimDrawable.setAlpha((0.2f * 255).toInt())
            viewGroup.getOverlay().add(dimDrawable)
        }

        scriptPopup.getContentView().measure(
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(scriptPopup.getWidth()),
                if (scriptPopup.getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(scriptPopup.getHeight()),
                if (scriptPopup.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            )
        )

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val PopupHeight = activity!!.getResources()
            .getDimensionPixelOffset(2131165795)
        val location2 = IntArray(2)
        view.getLocationOnScreen(location2)

        if (ScreenGeometry.getScreenSize().y - PopupHeight < location2[1]) {
            scriptPopup.getContentView().findViewById<View>(2131363007)
                .setVisibility(View.GONE)
            scriptPopup.getContentView().findViewById<View>(2131363008)
                .setVisibility(View.VISIBLE)

            // Not enough room below the anchor: place the popup relative to the parent
            val anchor = view.getParent() as View
            scriptPopup.showAtLocation(
                anchor,
                if (LocaleUtils.isRtlLanguage(activity)) Gravity.TOP or Gravity.LEFT else Gravity.TOP or Gravity.RIGHT,
                activity.getResources().getDimensionPixelSize(2131165732),  // X offset
                location[1] - activity.getResources().getDimensionPixelSize(2131166253) // Y offset
            )
        } else {
            // Enough room below the anchor: show as a drop-down
            scriptPopup.showAsDropDown(
                view,
                if (LocaleUtils.isRtlLanguage(activity)) -activity.getResources()
                    .getDimensionPixelSize(2131165860) else -scriptPopup.getContentView()
                    .getMeasuredWidth() + view.getWidth() + activity.getResources()
                    .getDimensionPixelSize(2131165731),
                activity.getResources().getDimensionPixelOffset(2131165900)
            )
        }
        scriptPopup.scriptFrag = this
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            EventLogger.sendParamOnceIfFlag(
                requireActivity(),
                StringDecoder.decode("", ""),
                ""
            )
            EventLogger.sendParam(
                requireActivity(),
                StringDecoder.decode("", ""),
                ""
            )
        }
    }
}
