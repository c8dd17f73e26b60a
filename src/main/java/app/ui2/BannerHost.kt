package app.ui2

import autoclicker.clicker.clickerapp.autoclickerforgames.widget.banner.ViewPager2Banner

/**
 * A screen that shows the tips banner of the accessibility guide ([BannerBinding]): its "next"
 * button advances [banner] and, on the last page, confirms (app.action.ui.ActionCallback kind 1).
 */
interface BannerHost {
    val banner: ViewPager2Banner
}
