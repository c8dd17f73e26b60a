package app.codec

import android.util.TypedValue
import android.content.res.Resources
import android.widget.TextView

fun Number.spToPx(): Float {
    // Uses the system display metrics, so an app-specific font scale or density override is not
    // reflected.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

/**
 * Extension function to apply underline to TextView based on SDK version
 * For SDK 27, clears the underline paint flag and uses an UnderlineSpan instead
 * For other SDK versions, uses only paint flags
 */
fun TextView.applyUnderline() {
    // On SDK 27 the underline comes from an UnderlineSpan rather than the paint flag.
    if (android.os.Build.VERSION.SDK_INT == 27) {
        // SDK 27: Clear the underline paint flag and use a span instead
        paint.flags = paint.flags and android.graphics.Paint.UNDERLINE_TEXT_FLAG.inv()

        // Get current text as SpannableString
        val spannableString = when (text) {
            is android.text.Spannable -> text as android.text.Spannable
            else -> android.text.SpannableString(text)
        }

        // Remove any existing underline spans from the text
        spannableString.getSpans(0, spannableString.length, android.text.style.UnderlineSpan::class.java).forEach {
            // Earlier underline spans are removed so repeated calls do not stack spans.
            spannableString.removeSpan(it)
        }

        // Apply underline span to entire text
        spannableString.setSpan(
            android.text.style.UnderlineSpan(),
            0,
            spannableString.length,
            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Set the spannable text back to TextView
        text = spannableString
    } else {
        // Other SDKs: Use only paint flags
        paint.flags = android.graphics.Paint.UNDERLINE_TEXT_FLAG
    }
    paint.isAntiAlias = true
}
