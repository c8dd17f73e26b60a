/*
 * Dims the screen and walks through a list of views one tap at a time, cutting a rounded hole over
 * the current view and placing a card of text under it. highlightViews records each view's
 * on-screen position, uses the first view's size for every hole, shows the overlay and renders
 * step 0. Each tap advances currentStep, and showCurrentStep swaps the label, fading through
 * hideShowAnim from step 1 on. onDraw then clears the hole at positions[currentStep].
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintSet
import app.locale.LocaleUtils
import app.ui2.ConstraintCardBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import userconfig.helper.AppSettings
import userconfig.helper.ScreenGeometry
import java.util.LinkedList

class MultiModeSettingGuideView(context: Context) : FullScreenOverlayView(context) {
    private var guideHeight: Int = 0
    private var guideWidth: Int = 0
    val positions = LinkedList<IntArray>()
    private var currentStep = 0
    private val paint = Paint().apply {
        // CLEAR erases whatever the shape covers, so drawing with this paint removes the dim
        // background over the highlighted view.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var isAnimating = false

    val binding = ConstraintCardBinding.inflate(LayoutInflater.from(context), this, true)
        .apply {
            root.setOnClickListener {
                // Taps during a fade are dropped, so currentStep cannot move on while a label
                // change is still pending.
                if (isAnimating) {
                    return@setOnClickListener
                }

                currentStep++
                if (currentStep >= positions.size) {
                    removeFromWindow()
                    return@setOnClickListener
                }

                showCurrentStep()
            }

            setBackgroundColor(context.getColor(R.color.color_8c131316))
            // onDraw must run for the hole to be cut.
            setWillNotDraw(false)
        }

    override fun fitToScreen(layoutParams: WindowManager.LayoutParams) {
        super.fitToScreen(layoutParams)
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.25f
    }

    fun highlightViews(list: List<View>) {
        AppSettings.keepScreenOn = true
        positions.clear()

        for (view in list) {
            val p = IntArray(2)
            view.getLocationOnScreen(p)
            positions.add(p)
        }

        // Every step uses the first view's size, and an empty list throws here.
        guideWidth = list[0].width
        guideHeight = list[0].height

        show()
        showCurrentStep()
    }

    fun hideShowAnim(c: () -> Unit) {
        // The label and icon fade out for 150 ms, c runs while they are invisible, and then they
        // fade back in; isAnimating stays true for about 300 ms in total.
        MainScope().launch {
            isAnimating = true
            binding.label.animate().alpha(0f).setDuration(150).start()
            binding.icon.animate().alpha(0f).setDuration(150).start()
            delay(150)
            c.invoke()
            binding.label.animate().alpha(1f).setDuration(150).start()
            binding.icon.animate().alpha(1f).setDuration(150).start()
            delay(150)
            isAnimating = false
        }
    }

    private fun getConstraintSet(): ConstraintSet {
        val screenSize = ScreenGeometry.getOrientedSize()
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.container)
        // The divider's top margin is y plus guideHeight, so the card starts just below the hole.
        constraintSet.connect(
            binding.divider.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
            positions[currentStep][1] + guideHeight
        )
        // The two side margins pin the divider to the hole's left and right edges, and they are
        // swapped in RTL so they still count from the physical sides. Example: x 100 and width 200
        // on a 1080-wide screen give margins of 100 and 780, leaving a divider 200 wide.
        constraintSet.connect(
            binding.divider.id,
            if (LocaleUtils.isRtlLanguage(context)) ConstraintSet.END else ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            if (LocaleUtils.isRtlLanguage(context)) ConstraintSet.END else ConstraintSet.START,
            positions[currentStep][0]
        )
        constraintSet.connect(
            binding.divider.id,
            if (LocaleUtils.isRtlLanguage(context)) ConstraintSet.START else ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            if (LocaleUtils.isRtlLanguage(context)) ConstraintSet.START else ConstraintSet.END,
            screenSize.x - positions[currentStep][0] - guideWidth
        )
        return constraintSet
    }

    fun setGuideBias(float: Float) {
        val constraints = getConstraintSet()
        // Bias 0 and 1 pull the label to opposite ends of its span; the constraints are rebuilt
        // each time so they follow the current step's position.
        constraints.getConstraint(binding.label.id).layout.horizontalBias = float
        constraints.applyTo(binding.container)
        invalidate()
    }

    fun showCurrentStep() {
        // Labels exist only for steps 0 to 4, so any later step keeps the previous text.
        if (currentStep >= positions.size) {
            return
        }
        when (currentStep) {
            0 -> {
                // Step 0 sets its text without a fade because nothing was shown before it.
                binding.label.setText(R.string.multi_mode_settings_guide_1)
                setGuideBias(0f)
            }
            1 -> {
                hideShowAnim {
                    binding.label.setText(R.string.multi_mode_settings_guide_2)
                    setGuideBias(0f)
                }
            }
            2 -> {
                hideShowAnim {
                    binding.label.setText(R.string.multi_mode_settings_guide_3)
                    setGuideBias(0f)
                }
            }
            3 -> {
                hideShowAnim {
                    binding.label.setText(R.string.multi_mode_settings_guide_4)
                    setGuideBias(1f)
                }
            }
            4 -> {
                hideShowAnim {
                    binding.label.setText(R.string.multi_mode_settings_guide_5)
                    setGuideBias(0f)
                }
            }
        }
    }

    // Clears a rounded hole over the currently highlighted view
    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(
            positions[currentStep][0].toFloat(), positions[currentStep][1].toFloat(),
            positions[currentStep][0].toFloat() + guideWidth, positions[currentStep][1].toFloat() + guideHeight,
            resources.getDimension(R.dimen._12sdb),
            resources.getDimension(R.dimen._12sdb),
            paint
        )
    }
}
