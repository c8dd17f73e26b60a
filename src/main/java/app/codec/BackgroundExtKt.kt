/*
 * Picks a list row's background from its position. The first row gets the top-rounded shape, the
 * last row gets the tint-ready middle shape with no tint applied, and every other row gets the
 * plain middle shape.
 */
package app.codec

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.res.ResourcesCompat
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Helper function to set list item background based on position
 */
fun View.setListItemBackground(position: Int, size: Int) {
    // Branches are tested in order, so with size 1 position 0 still gets the top shape. With size
    // 3, positions 0, 1 and 2 get top, middle and tinted shapes.
    when (position) {
        0 -> {
            background = ResourcesCompat.getDrawable(
                context.resources, R.drawable.bg_top_rounded, null
            )
        }

        size - 1 -> {
            setBackgroundWithTint(null)
        }

        else -> {
            background = ResourcesCompat.getDrawable(
                context.resources, R.drawable.bg_middle, null
            )
        }
    }
}

/**
 * Apply a drawable with optional tint
 */
fun View.setBackgroundWithTint(tintColor: Int?) {
    background = ResourcesCompat.getDrawable(
        context.resources, R.drawable.bg_middle_tint, null
    )
    // A null color skips setting backgroundTintList.
    tintColor?.let {
        backgroundTintList = ColorStateList.valueOf(it)
    }
}
