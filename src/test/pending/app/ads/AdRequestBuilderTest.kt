package app.ads

import android.app.Activity
import app.adsource.PriorityAdConfig
import app.adunits.OpenAdFallbackUnit
import app.adunits.OpenAdUnit
import app.bidding.OpenBiddingConfig
import app.mediation.OpenMediationConfig
import billing.BillingClientHolder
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
        BillingClientHolder.ownedProducts = emptyList()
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

        val requests = buildOpen(activity)

        assertTrue(requests.isNotEmpty())
        assertEquals(MediationHelper.AD_MANAGER_APP_OPEN, requests[0].className)
        assertEquals("priority-unit", requests[0].config.id)
    }

    @Test
    fun aPremiumUserGetsNoAdSteps() {
        BillingClientHolder.ownedProducts = listOf(BillingClientHolder.REMOVE_ADS)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertTrue(buildOpen(activity).isEmpty())
    }
}
