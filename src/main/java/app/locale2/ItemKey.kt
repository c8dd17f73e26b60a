package app.locale2

import java.util.Locale

/**
 * One language the picker offers: its name in that language, its code and its locale.
 */
data class ItemKey(val name: String, val code: String, val locale: Locale)
