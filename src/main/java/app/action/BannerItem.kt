package app.action

/** A page of the tips banner: its [type], the layout [layoutId] shown in it, its [tips] text, and whether its switch is animated. */
data class BannerItem(val type: Int, val layoutId: Int, val tips: String, val isNeedAnim: Boolean)
