package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.clicker

import androidx.viewbinding.ViewBindings
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import app.callbacks.ActionHandler

import app.base.BaseFragment
import app.lifecycle.DispatchTask
import app.settings.ClickerState
import userconfig.helper.AppSettings
import userconfig.helper.ControlBarStateHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.WaterRippleView
import app.ui2.ConfigDatabaseHolder
import kotlinx.coroutines.launch
import clicker.frag.ClickerViewModel

class ClickerFrag : BaseFragment<ClickerViewModel>() {

    var binding: ConfigDatabaseHolder? = null

    /** The chosen mode: 1 one target, 2 several targets. */
    var clickMode: Int = 1

    /** Marks the mode card as chosen when several targets are picked. */
    fun updateModeViews() {
        binding?.cardView?.isSelected = clickMode == 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558515, container, false)
        var missingId = R.id.ripple_view
        val rippleView = ViewBindings.findChildViewById<View>(view, R.id.ripple_view) as WaterRippleView?
        if (rippleView != null) {
            missingId = R.id.overlay
            val overlay = ViewBindings.findChildViewById<View>(view, R.id.overlay)
            if (overlay != null) {
                missingId = R.id.title_text
                val titleText = ViewBindings.findChildViewById<View>(view, R.id.title_text) as AppCompatTextView?
                if (titleText != null) {
                    missingId = R.id.subtitle_text
                    val subtitleText = ViewBindings.findChildViewById<View>(view, R.id.subtitle_text) as AppCompatTextView?
                    if (subtitleText != null) {
                        missingId = R.id.hint_view
                        val hintView = ViewBindings.findChildViewById<View>(view, R.id.hint_view)
                        if (hintView != null) {
                            missingId = R.id.card_view
                            val cardView = ViewBindings.findChildViewById<View>(view, R.id.card_view) as CardView?
                            if (cardView != null) {
                                missingId = R.id.action_button
                                val actionButton = ViewBindings.findChildViewById<View>(view, R.id.action_button)
                                if (actionButton != null) {
                                    missingId = R.id.linear_layout
                                    val linearLayout =
                                        ViewBindings.findChildViewById<View>(view, R.id.linear_layout) as LinearLayoutCompat?
                                    if (linearLayout != null) {
                                        val binding = ConfigDatabaseHolder(
                                            view as ConstraintLayout,
                                            rippleView,
                                            overlay,
                                            titleText,
                                            subtitleText,
                                            hintView,
                                            cardView,
                                            actionButton,
                                            linearLayout
                                        )
                                        this.binding = binding
                                        this.rootView = view
                                        return view
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(
            StringDecoder.decode(
                "",
                ""
            ) + resourceName
        )
    }

    override fun handleEvent(eventName: String?, vararg args: Any?) {
    }

    override fun getPermissions(): Array<out String?> =
        arrayOf(StringDecoder.decode("", ""))

    override fun getLayoutId(): Int = 2131558515

    override fun initView() {
        val context = requireContext()
        val aspectRatio =
            context.resources.displayMetrics.widthPixels.toFloat() / context.resources.displayMetrics.heightPixels.toFloat()
        // On wide screens, narrow the ripple view by adding equal side margins
        if (aspectRatio > 0.7f) {
            val context1 = requireContext()
            val width = context1.resources.displayMetrics.heightPixels.toFloat() * 0.46f
            val context2 = requireContext()
            val margin = (context2.resources.displayMetrics.widthPixels - width) / 2
            if (margin > 0.0f) {
                (this.binding?.rippleView?.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.marginStart = margin.toInt()
                    this.marginEnd = margin.toInt()
                    (this@ClickerFrag.binding
                        ?: return@apply).rippleView.setLayoutParams(this)
                }
            }
        }
        this.binding?.actionButton?.visibility =
            if (AppSettings.colorScheme <= 0) 0 else 8

        this.binding?.let {
            ViewUtils.setClickListener(it.cardView, ActionHandler(this, 12))
        }
        this.binding?.let {
            ViewUtils.setClickListener(it.linearLayout, ActionHandler(this, 11))
        }
        val viewLifecycleOwner = getViewLifecycleOwner()
        StringDecoder.decode("", "")
        viewLifecycleOwner.lifecycleScope.launch {
            val lifecycle = getViewLifecycleOwner()
            StringDecoder.decode("", "")
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ControlBarStateHolder.clickerState.collect { value ->
                    val isRunning = ControlBarStateHolder.isShowing
                    if (binding != null && isAdded) {
                        val activity = getActivity()
                        if (activity == null || !activity.isFinishing) {
                            try {
                                if (isRunning) {
                                    binding!!.linearLayout.setBackgroundResource(2131230904)
                                    binding!!.titleText.setText(2131951844)
                                    binding!!.subtitleText.setText(2131952202)
                                    binding!!.titleText.setTextColor(-1)
                                    binding!!.subtitleText.setTextColor(-1)
                                    binding!!.rippleView.let {
                                        it.isRunning = false
                                        it.handler.removeMessages(100)
                                    }
                                    binding!!.rippleView.visibility = View.INVISIBLE
                                    binding!!.hintView.visibility = View.VISIBLE
                                } else {
                                    binding!!.linearLayout.setBackgroundResource(2131230901)
                                    binding!!.titleText.setText(2131952185)
                                    binding!!.subtitleText.setText(2131952201)
                                    binding!!.titleText.setTextColor(-1)
                                    binding!!.subtitleText.setTextColor(-1)
                                    binding!!.rippleView.setBackgroundColor(0)
                                    binding!!.rippleView.postDelayed(
                                        DispatchTask(this@ClickerFrag, 14),
                                        200
                                    )
                                    binding!!.hintView.visibility = View.INVISIBLE
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    if (value == ClickerState.IDLE) {
                        AppSettings.debugLogging = false
                    } else {
                        AppSettings.debugLogging = true
                    }
                }
            }
        }
    }

    override fun getViewModelClass(): Class<ClickerViewModel> = ClickerViewModel::class.java

    companion object {
        const val ZERO_VALUE: Int = 0
    }
}
