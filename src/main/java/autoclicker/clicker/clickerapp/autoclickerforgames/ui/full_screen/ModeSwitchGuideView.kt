/*
 * Shows a dimmed, full-screen guide of three steps that advances on each tap and removes itself
 * after the third. Attaching to the window resets it to step 1, renders that step and registers
 * with ListenerRegistry; detaching cancels any running fade and unregisters. updateStepContent
 * sets the texts for the current state and passes the views to show and hide to
 * playFadeTransition, which keeps at most one AnimatorSet alive in animatorSet.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.animation.addListener
import androidx.core.view.children
import app.engage.ListenerRegistry
import app.ui2.ModeSwitchGuideBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.R

class ModeSwitchGuideView(context: Context) : FullScreenOverlayView(context), ListenerRegistry.Listener {
    val binding = ModeSwitchGuideBinding.inflate(LayoutInflater.from(context), this, true)

    /** Where the guide's content is placed (the record button's place on screen). */
    val anchorLocation = IntArray(2)
    private val location = IntArray(2)

    private var animatorSet: AnimatorSet? = null

    // 1 -> 1st step, 2 -> 2nd step ...
    @JvmField var state = 1

    init {
        setWillNotDraw(false)
        setBackgroundColor(context.getColor(R.color.color_8c131316))

        val onClick = OnClickListener {
            // Example: a tap on step 3 gives 4, which is past the last step, so the guide closes
            // instead of rendering.
            val nextState = state + 1
            state = nextState

            if (nextState > 3) {
                removeFromWindow()
            } else {
                updateStepContent()
            }
        }

        (binding.root.children + binding.root).forEach {
            it.setOnClickListener(onClick)
        }
    }

    override fun fitToScreen(layoutParams: WindowManager.LayoutParams) {
        super.fitToScreen(layoutParams)
        // FLAG_DIM_BEHIND with dimAmount 0.25 also darkens the windows behind this one, beneath
        // the view's own translucent background.
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.25f
    }

    fun playFadeTransition(toShow: List<View>, toHide: List<View>) {
        // A transition still running is cancelled first, so its end state is applied before
        // this step's fade starts.
        animatorSet?.cancel()
        val animatorSet = AnimatorSet()
        // Shown views fade from alpha 0 to 1 and hidden ones from 1 to 0; only the hide animators
        // get an explicit 300 ms duration.
        val showAnimator = toShow.map { createAlphaAnimator(it, 0f, 1f) }
        val hideAnimator = toHide.map { createAlphaAnimator(it, 1f, 0f) }
        hideAnimator.forEach { it.duration = 300 }
        animatorSet.playTogether(showAnimator + hideAnimator)
        // Views to show are made VISIBLE when the set starts, because a view left GONE by an
        // earlier step would not display its fade.
        animatorSet.addListener(
            onStart = { toShow.forEach { it.visibility = View.VISIBLE } },
        )
        // Cancel and end apply the same final state, so a fade cut short by the next tap still
        // leaves hidden views GONE and shown views opaque.
        animatorSet.addListener(
            onCancel = {
                toHide.forEach { it.visibility = View.GONE }
                toShow.forEach { it.alpha = 1f }
                this.animatorSet = null
            },
            onEnd = {
                toHide.forEach { it.visibility = View.GONE }
                toShow.forEach { it.alpha = 1f }
                this.animatorSet = null
            },
        )
        animatorSet.start()
        this.animatorSet = animatorSet
    }

    fun updateStepContent() {
        when (state) {
            1 -> {
                binding.title.setText(R.string.mode_switch_guide_img);
                // The step number and the total of 3 fill the description's format arguments.
                binding.description.text = context.getString(R.string.mode_switch_guide_desc_text, 1, 3)
                binding.buttonText.setText(R.string.free_play_guide_next);
                binding.subtitle.visibility = View.GONE
                binding.hintIcon.visibility = View.GONE
                binding.animation.visibility = View.GONE
                // The title is in toShow on every step, so each new title fades in from alpha 0.
                playFadeTransition(listOf(binding.title, binding.leftIcon, binding.rightIcon), emptyList())
            }
            2 -> {
                binding.title.setText(R.string.mode_switch_guide_char);
                binding.description.text = context.getString(R.string.mode_switch_guide_desc_text, 2, 3)
                binding.buttonText.setText(R.string.free_play_guide_next);
                binding.subtitle.visibility = View.GONE
                binding.hintIcon.visibility = View.GONE
                // The animation view starts playing before it fades in over the icons it replaces.
                binding.animation.playAnimation()
                playFadeTransition(
                    toShow = listOf(binding.animation, binding.title),
                    toHide = listOf(binding.leftIcon, binding.rightIcon)
                )
            }
            3 -> {
                binding.title.setText(R.string.mode_switch_guide_move);
                binding.description.text = context.getString(R.string.mode_switch_guide_desc_text, 3, 3)
                binding.buttonText.setText(R.string.start);

                // The icons are set GONE at once instead of fading, because step 2 already faded
                // them out.
                binding.leftIcon.visibility = View.GONE
                binding.rightIcon.visibility = View.GONE

                playFadeTransition(
                    toShow = listOf(binding.subtitle, binding.hintIcon, binding.title),
                    toHide = listOf(binding.animation)
                )
            }
        }
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Because state is reset here, a re-added guide always starts from step 1.
        state = 1
        updateStepContent()
        ListenerRegistry.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet?.cancel()
        ListenerRegistry.unregister(this)
    }

    companion object {
        /**
         * The receiver is unused; the animator runs the view's alpha through the given values.
         */
        private fun ModeSwitchGuideView.createAlphaAnimator(view: View, vararg values: Float) : ObjectAnimator {
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, *values)
            return animator
        }
    }
}
