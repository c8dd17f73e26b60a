package app.views

import android.widget.ImageView

/** Shows the drawable [resId]. */
fun ImageView.setImageFromResource(resId: Int) = setImageResource(resId)
