package app.ads

import android.app.Activity
import app.adsource.PriorityAdConfig
import app.adunits.OpenAdFallbackUnit
import app.adunits.OpenAdUnit
import app.bidding.OpenBiddingConfig
import app.mediation.OpenMediationConfig
import billing.BillingClientHolder
import com.android.billing.PurchaseData
import sku.SkuDetailCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rules.MediationHelper

@RunWith(RobolectricTestRunner::class)
// A plain Application: these jobs need none of the app's start-up work.
@Config(application = android.app.Application::class)
class AdRequestBuilderTest {
    @After
    fun tearDown() {
        SkuDetailCache.savePurchaseData(PurchaseData(emptyList()))
    }

    private fun buildOpen(activity: Activity) = AdRequestBuilder.buildOpenAdRequests(
        activity,
        PriorityAdConfig("priority-unit"),
        OpenAdUnit("", 0),
        OpenAdFallbackUnit("", 0),
        null,
        OpenMediationConfig("", ""),
        OpenBiddingConfig("", "")
    )

    @Test
    fun theAppOpenWaterfallStartsWithThePriorityUnit() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SkuDetailCache.init(activity)

        val requests = buildOpen(activity)

        assertTrue(requests.isNotEmpty())
        assertEquals(MediationHelper.AD_MANAGER_APP_OPEN, requests[0].className)
        assertEquals("priority-unit", requests[0].config.id)
    }

    @Test
    fun aPremiumUserGetsNoAdSteps() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The remove-ads purchase as billing records it.
        SkuDetailCache.init(activity)
        SkuDetailCache.savePurchaseData(PurchaseData(listOf(BillingClientHolder.REMOVE_ADS)))

        assertTrue(buildOpen(activity).isEmpty())
    }
}
