package app.res

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the app's font resources (the framework caches them). */
object DrawableCache {
    @JvmStatic
    fun get(id: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, id)
}
