package autoclicker.clicker.clickerapp.autoclickerforgames.ui

import adconfig.AdConfig
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.AdRequestBuilder
import app.ads2.AdShowManager
import app.ads2.WelcomeAdListener
import app.ads4.DefaultFullscreenAdManager
import app.adsource.PriorityAdConfig
import app.adunits.OpenAdExtraUnit
import app.adunits.OpenAdFallbackUnit
import app.adunits.OpenAdUnit
import app.bidding.OpenBiddingConfig
import app.mediation.OpenMediationConfig
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Welcome page shown while the app-open ad is on its way: it loads the ad for [WelcomeAdListener], which cancels
 * [job] and shows the ad once it is loaded, and finishes the page when the ad closes or fails. Without an ad the
 * page closes itself after [WAIT_MILLIS].
 */
class WelcomeActivity : AppCompatActivity() {

    var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_ssc)
        job = lifecycleScope.launch {
            delay(WAIT_MILLIS)
            finish()
        }
        val page = this
        AdShowManager.welcomeRef = object : AdShowManager.WelcomeRef() {
            override val activity: WelcomeActivity = page
        }
        val manager = DefaultFullscreenAdManager()
        AdShowManager.currentAd = manager
        val waterfall = AdConfig(WelcomeAdListener(this))
        waterfall.addAll(
            AdRequestBuilder.buildOpenAdRequests(
                this,
                PriorityAdConfig(AdRequestBuilder.openMainDefault),
                OpenAdUnit(AdRequestBuilder.openUnitDefault, 0),
                OpenAdFallbackUnit(AdRequestBuilder.openFallbackDefault, 0),
                OpenAdExtraUnit(AdRequestBuilder.openExtraDefault, 0),
                OpenMediationConfig(AdRequestBuilder.mediationAppKey, AdRequestBuilder.openMediationDefault),
                OpenBiddingConfig(AdRequestBuilder.biddingAppKey, AdRequestBuilder.openBiddingDefault)
            )
        )
        manager.start(this, waterfall)
    }

    companion object {
        const val WAIT_MILLIS = 3000L
    }
}
