package util

import android.view.View

/** Runs [action] when the view is clicked. */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}
