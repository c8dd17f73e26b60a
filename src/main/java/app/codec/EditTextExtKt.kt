package app.codec

import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import app.engage.MaxValueInputFilter
import app.plugin.util.StringDecoder
import app.time.TimerUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.MaskedEditText

/**
 * Utility extensions for EditText operations
 */

// Text watchers kept for removal - key by EditText ID
private val textWatchers = mutableMapOf<Int, TextWatcher>()

/**
 * Extension function to read intValue or return 1
 */
fun EditText.readIntOrOne(): Int {
    try {
        val text = this.text.toString()
        if (text.isNullOrEmpty() || text.toInt() < 1) {
            this.setText("1")
            return 1
        }
        return text.toInt()
    } catch (e: NumberFormatException) {
        // Text that parses but overflows Int, or is not a number, yields Int.MAX_VALUE without
        // changing the field.
        return Int.MAX_VALUE
    }
}

/**
 * Extension function for reading Int with custom max value
 * @param maxValue The maximum allowed value for the EditText
 */
fun EditText.readIntWithMax(maxValue: Int): Int {
    try {
        val text = this.text.toString()
        // Empty or below-1 input is written back as "1" so the field shows the value returned.
        if (text.isNullOrEmpty() || text.toInt() < 1) {
            this.setText("1")
            return 1
        }
        // Check if value exceeds max value and reset if needed
        if (text.toInt() > maxValue) {
            this.setText(maxValue.toString())
            return maxValue
        }
        return text.toInt()
    } catch (e: NumberFormatException) {
        // Unparsable text returns 1 but leaves the field unchanged.
        return 1
    }
}

/**
 * Extension function to read long values from an AppCompatEditText with a minimum value check.
 * If the text is empty or the value is below [minValue], sets the field to [minValue] and returns that.
 * If parsing fails, also sets the field to [minValue] and returns it.
 *
 * @param minValue Minimum value to enforce.
 * @return The parsed long value or [minValue] if fallback is needed.
 */
fun AppCompatEditText.readLongWithMin(minValue: Long): Long {
    val text = this.text.toString()
    return try {
        // A non-numeric value throws here and is handled the same as a too-small one.
        if (text.isEmpty() || text.toLong() < minValue) {
            this.setText(minValue.toString())
            minValue
        } else {
            text.toLong()
        }
    } catch (e: Exception) {
        this.setText(minValue.toString())
        minValue
    }
}

/**
 * Universal extension function for EditText to clamp text values to a min and max boundary,
 * pass the clamped value on for conversion, and sync cursor position.
 *
 * @param min The minimum allowed Long value.
 * @param max The maximum allowed Long value.
 * @param myProcessIds Mode value passed along with the clamped value to [app.billing.AdUtils.convertValue].
 * @return The final processed Long value. If invalid or failed, returns [min].
 */
fun EditText.clampLongValue(
    min: Long,
    max: Long,
    myProcessIds: Int,
): Long {
    return try {
        val text = this.text.toString()
        // Non-numeric text returns min directly, without resetting the field or calling
        // convertValue.
        if (text.isNotEmpty() && text.toLongOrNull() == null) {
            return min // Invalid input (not a number)
        }

        val value = when {
            text.isEmpty() || text.toLong() < min -> {
                // If too small or empty, force to min
                if (this.isFocused) {
                    this.setText(min.toString())
                    this.setSelection(this.text.length)
                } else {
                    this.setText(min.toString())
                }
                min
            }

            text.toLong() > max -> {
                // If too large, clamp to max
                if (this.isFocused) {
                    val clamped = max.toString()
                    this.setText(clamped)
                    this.setSelection(clamped.length)
                } else {
                    this.setText(max.toString())
                }
                max
            }

            else -> {
                // Value is within bounds
                text.toLong()
            }
        }

        // The result is the converted value, not the clamped one; with max 100 and text "250",
        // convertValue receives 100.
        app.util2.AdUtils.toMillis(myProcessIds, value)
    } catch (e: Exception) {
        e.printStackTrace()
        min // Return min on exception
    }
}

fun MaskedEditText.parseDurationMillis(): Long {
    val durationText = this.text?.toString()

    // Empty text or the placeholder text resets the field to five minutes and returns 300000 ms.
    if (durationText.isNullOrEmpty() || durationText == StringDecoder.decode("fDB_MAM6QzA=", "araYZfTz")) {
        val text1 = TimerUtils.formatDuration(300 * 1000L)
        this.setMaskedText(text1)
        return 300 * 1000L // default 5 min
    }

    // Returned when the text has no separator, does not split into three non-empty parts, or fails
    // to parse.
    var durationMillis = 5000L
    try {
        if (durationText.contains(StringDecoder.decode("Og==", "wdg15O8e"))) {
            val parts = durationText.split(StringDecoder.decode("Og==", "GEaJaVTy"))
            if (parts.size == 3 && parts[0].isNotEmpty() && parts[1].isNotEmpty() && parts[2].isNotEmpty()) {
                val h = parts[0].toLong()
                val m = parts[1].toLong()
                val s = parts[2].toLong()
                // For example "01:02:03" gives (3600 + 120 + 3) * 1000 = 3723000 ms.
                durationMillis = (h * 3600 + m * 60 + s) * 1000
            }
        }
    } catch (e: Exception) {
        // Keep the fallback value on malformed input
    }
    return durationMillis
}

/**
 * Removes validation from current EditText
 */
fun EditText.removeValidation() {
    val editTextId = this.id
    // Watchers are keyed by view id, so fields sharing an id share one entry.
    textWatchers[editTextId]?.let { watcher ->
        removeTextChangedListener(watcher)
        textWatchers.remove(editTextId)
    }

    // Remove input filters
    filters = arrayOf()
}

/**
 * Sets an action to be executed when the Done button is pressed on the keyboard
 * @param action The action to execute when Done is pressed
 */
fun EditText.setOnDoneAction(action: () -> Unit) {
    imeOptions = EditorInfo.IME_ACTION_DONE
    setOnEditorActionListener(
        DoneActionListener(action)
    )
}
/**
 * Setup numeric input validation for current EditText
 * @param minValue Minimum allowed value
 * @param maxValue Maximum allowed value
 * @param onValueChanged Callback when value changes
 * @param addFocusChange Whether to add focus change listener
 * @param showAlertOnExceed Flag passed to the input filter's overflow callback
 */
fun EditText.setupNumericInput(
    minValue: Long,
    maxValue: Long,
    addFocusChange: Boolean = false,
    showAlertOnExceed: Boolean = false,
    onValueChanged: ((Long) -> Unit)? = null
) {
    // Only proceed if this is a numeric EditText
    if (inputType == InputType.TYPE_CLASS_NUMBER) {
        // Remove existing text watcher if any
        val editTextId = this.id
        // Removing the previous watcher first keeps repeated setup calls from stacking watchers on
        // the same field.
        textWatchers[editTextId]?.let { watcher ->
            removeTextChangedListener(watcher)
            textWatchers.remove(editTextId)
        }

        // Add focus change listener
        if (addFocusChange) {
            setOnFocusChangeListener(
                FocusChangeListener(this, minValue)
            )
        }

        // Set input filter
        filters = arrayOf(MaxValueInputFilter(maxValue) {
            // Typing past the limit is refused; when asked, the field also tells the largest value.
            if (showAlertOnExceed) {
                Toast.makeText(context, context.getString(R.string.store_max_value, maxValue.toString()), Toast.LENGTH_SHORT).show()
            }
        })

        // Create and add text watcher
        val watcher = MaxValueWatcher(this, maxValue, onValueChanged)
        textWatchers[editTextId] = watcher
        addTextChangedListener(watcher)
    }
}
