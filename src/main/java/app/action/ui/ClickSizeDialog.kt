/*
 * Lets the user set the click marker size and the preview scale with two seek bars. Both bars
 * share one mapping, value = progress × 0.005 + 0.7, so progress 0 is 0.7 and progress 60 is 1.0.
 * setupViews binds the views, seeds both bars and the preview from AppSettings, then installs
 * listeners that resize the selector and rescale the preview live. currentSize and scaleValue hold
 * the latest picks.
 */
package app.action.ui

import android.content.Context
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.callbacks.ImageClickListener
import app.dialog.AppDialogBase
import app.plugin.util.StringDecoder
import app.plugin.util.setClickListener
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.overlayviews.ClickSelectorView
import userconfig.helper.AppSettings
import userconfig.helper.IconSize

class ClickSizeDialog(context: Context) : AppDialogBase(context, R.layout.dialog_click_size, 24) {

    /**
     * Each view is nullable and reached only through safe calls, so a view missing from the layout
     * just skips its part of the setup.
     */
    private var clickSelector: ClickSelectorView? = null
    private var sizeSeekBar: SeekBar? = null
    private var scaleSeekBar: SeekBar? = null
    private var previewLayout: FrameLayout? = null
    private var titleView: AppCompatTextView? = null
    var currentSize = 0f
    var scaleValue = 0f
    private val tintColor = lazy { ContextCompat.getColor(context, R.color.point_fill) }

    override fun setupViews() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        clickSelector = findViewById(R.id.clickSelector)
        sizeSeekBar = findViewById(R.id.sizeSeekBar)
        scaleSeekBar = findViewById(R.id.scaleSeekBar)
        previewLayout = findViewById(R.id.previewLayout)
        titleView = findViewById(R.id.titleView)

// ✅ Gán tint vào icon trong previewLayout khi khởi tạo setup
        val tintDrawable = AppCompatResources.getDrawable(context, R.drawable.calc_button)
        // When the drawable can't be loaded, the preview icon keeps its image from the layout.
        if (tintDrawable != null) {
            tintDrawable.setTint(tintColor.value.toInt())
            previewLayout?.findViewById<AppCompatImageView>(R.id.clickImageView)?.setImageDrawable(tintDrawable)
        }

        scaleSeekBar?.setOnClickListener(ActionClickListener())
// Khởi tạo giá trị mặc định
        clickSelector?.updateText(StringDecoder.decode("Tg==", "NGoVny2s"), false)
        // Inverts the mapping: a lineSpacing of 1.0 gives (1.0 − 0.7) / 0.005 = 60. Because toInt
        // truncates, float rounding can land one step below.
        sizeSeekBar?.progress = ((AppSettings.lineSpacing-0.7F)/0.005F).toInt()
        // Recomputed from the bar, so it follows the progress after clamping and truncation. With
        // no bar, progress 50 gives 0.95.
        currentSize = ((sizeSeekBar?.progress ?: 50) * 0.005f) + 0.7f
        clickSelector?.setSize(IconSize.updateSize(context, currentSize))
        scaleSeekBar?.progress = ((AppSettings.textScale-0.7F)/0.005F).toInt()
        previewLayout?.apply {
            scaleX = AppSettings.textScale
            scaleY = AppSettings.textScale
        }
        scaleValue = AppSettings.textScale
        sizeSeekBar?.progress = ((AppSettings.lineSpacing-0.7F)/0.005F).toInt()

        sizeSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set from code is ignored, so only drags resize the selector.
                if (!fromUser) return
                currentSize = (progress * 0.005f) + 0.7f
                // Here the pixel size comes straight from dp_48 times currentSize, truncated,
                // rather than through IconSize. At 0.95, a 48 dp marker becomes about 45.6 dp.
                val dp48px = (context.resources.getDimensionPixelSize(R.dimen.dp_48) * currentSize).toInt()
                clickSelector?.setSize(dp48px)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        scaleSeekBar?.progress = ((AppSettings.textScale-0.7F)/0.005F).toInt()
        previewLayout?.scaleX = AppSettings.textScale
        previewLayout?.scaleY = AppSettings.textScale

        scaleSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // With no fromUser check, any progress change rescales the preview. For example,
            // progress 20 gives 0.8 on both axes.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val newScale = (progress * 0.005f) + 0.7f

                scaleValue = newScale


                previewLayout?.scaleX = newScale
                previewLayout?.scaleY = scaleValue
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        titleView?.setClickListener(ImageClickListener(this, 7))
    }

    companion object {
        /** The size bar position used when the bar is absent (see setupViews). */
        @JvmField
        val DEFAULT_SIZE = 50
    }
}
