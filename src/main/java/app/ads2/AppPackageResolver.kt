package app.ads2

import app.ads4.BannerAdManager
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.guide.GuideLanActivity

/** The first-run guide's banner: the manager whose ad is shown, whether a load is pending, and the open guide. */
object AppPackageResolver {
    @JvmField
    var manager: BannerAdManager? = null

    @JvmField
    var isPending = false

    @JvmField
    var guideRef: GuideRef? = null

    class GuideRef(@JvmField val activity: GuideLanActivity)
}
