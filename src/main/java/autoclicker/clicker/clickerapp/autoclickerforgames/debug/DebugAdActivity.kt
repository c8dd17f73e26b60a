package autoclicker.clicker.clickerapp.autoclickerforgames.debug

import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import nav.BackActivity

/** The debug menu's ad test: its button loads a banner (AdMob's test unit) into the box below it. */
class DebugAdActivity : BackActivity() {

    private var adView: AdView? = null

    override fun getLayoutId(): Int = R.layout.activity_debug_ad

    override fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.debug_ad_title)
        toolbar.setNavigationIcon(R.drawable.lib_back)
    }

    override fun initView() {
        findViewById<android.view.View>(R.id.debug_ad_load).setOnClickListener { loadBanner() }
    }

    private fun loadBanner() {
        val container = findViewById<FrameLayout>(R.id.debug_ad_container)
        adView?.destroy()
        container.removeAllViews()
        val banner = AdView(this)
        banner.setAdSize(AdSize.BANNER)
        banner.setAdUnitId(TEST_BANNER_UNIT)
        container.addView(banner)
        banner.loadAd(AdRequest.Builder().build())
        adView = banner
    }

    override fun onDestroy() {
        adView?.destroy()
        super.onDestroy()
    }

    companion object {
        /** AdMob's public test banner unit. */
        const val TEST_BANNER_UNIT = "ca-app-pub-3940256099942544/6300978111"
    }
}
