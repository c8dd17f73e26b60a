/*
 * Checks an EditText's text after every edit. Text of two or more characters that starts with the
 * decoded prefix loses its first character. A number above maxValue loses its last character.
 * Otherwise the value, or 0 for empty or unparseable text, goes to onValueChanged. Each correction
 * calls setText, which runs this watcher again, so the callback only fires once the text passes
 * both checks.
 */
package app.codec

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.plugin.util.StringDecoder

class MaxValueWatcher(
    private val editText: EditText,
    private val maxValue: Long,
    private val onValueChanged: ((Long) -> Unit)?
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        var text = editable.toString()

        // Drop the first character when the text starts with the prefix
        if (text.length >= 2 && text.startsWith(StringDecoder.decode("MA==", "AiCe4rN6"))) {
            val newString = text.substring(1, text.length)
            editText.setText(newString)
            try {
                // Moves the cursor to the end, since setText would otherwise leave it at the
                // start.
                editText.setSelection(editText.text.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        // Handle value exceeding maxValue
        if (text.isNotEmpty()) {
            // Text too long for a Long throws here and falls through to the callback, which then
            // receives 0.
            try {
                if (text.toLong() > maxValue) {
                    // Example: with maxValue 100, typing "1005" gives "100"; the repeated call
                    // accepts 100 and reports it.
                    val newString = text.substring(0, text.length - 1)
                    text = newString
                    editText.setText(newString)
                    try {
                        editText.setSelection(editText.text.length)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Notify value changed
        onValueChanged?.invoke(if (text.isEmpty()) 0L else text.toLongOrNull() ?: 0L)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
