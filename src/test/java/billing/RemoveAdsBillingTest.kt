package billing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.widget.AppCompatTextView
import adutil.AdUtils
import app.callbacks.ActionHandler
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.RemoveAdActivity
import java.time.Duration
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.billing2.BillingConnector
import billingcallbacks.BillingCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import sku.SkuDetailCache

@RunWith(RobolectricTestRunner::class)
// A plain Application: these jobs need none of the app's start-up work.
@Config(application = android.app.Application::class)
class RemoveAdsBillingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        BillingClient.clearOwnedPurchases()
        BillingClientHolder.release()
        SkuDetailCache.details.clear()
        SkuDetailCache.init(context)
        SkuDetailCache.getPreferences().edit().clear().commit()
        // The holder keeps the last answer of the store (static, so it outlives a test): ask again.
        BillingClientHolder.attach(context)
        idle()
        BillingClientHolder.release()
        SkuDetailCache.details.clear()
    }

    @After
    fun tearDown() {
        BillingClient.clearOwnedPurchases()
        BillingClientHolder.release()
        // The recorded purchase lives in the preferences the cache keeps its context for (static).
        SkuDetailCache.getPreferences().edit().clear().commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun initFetchesTheRemoveAdsPrice() {
        BillingClientHolder.prepare()
        BillingClientHolder.init(context)
        idle()

        val product = SkuDetailCache.details[BillingClientHolder.REMOVE_ADS]
        assertNotNull(product)
        assertEquals("US$2.99", product!!.price)
        assertEquals(2_990_000L, product.priceAmountMicros)
        assertEquals("USD", product.priceCurrencyCode)
    }

    @Test
    fun callsMadeWhileTheClientConnectsAreAllServed() {
        val json = """{"orderId":"GPA.2","productId":"${BillingClientHolder.REMOVE_ADS}",""" +
            """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-2","acknowledged":true}"""
        BillingClient.addOwnedPurchase(Purchase(json, "sig"))

        // The splash's init and a restore's attach, both before the connection is up.
        BillingClientHolder.init(context)
        BillingClientHolder.attach(context)
        idle()

        assertNotNull(SkuDetailCache.details[BillingClientHolder.REMOVE_ADS])
        assertTrue(PurchaseManager.isPremium())
    }

    @Test
    fun buyingEndsWithoutPurchaseOrPremium() {
        BillingClientHolder.init(context)
        idle()
        val details = SkuDetailCache.details[BillingClientHolder.REMOVE_ADS]!!.productDetails
        val results = ArrayList<Int>()
        val connector = BillingConnector.getInstance()
        connector.listener = com.android.billingclient.api.PurchasesUpdatedListener { result: BillingResult, purchases: List<Purchase>? ->
            results.add(result.responseCode)
            assertTrue(purchases.isNullOrEmpty())
        }
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        connector.connect(context, object : BillingCallback {
            override fun onClientReady(client: BillingClient) {
                val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                    .setOfferToken(BillingClientHolder.getOfferToken(details)).build()
                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
            }

            override fun onError(message: String) = throw AssertionError(message)
        })
        idle()

        assertEquals(listOf(BillingClient.BillingResponseCode.USER_CANCELED), results)
        BillingClientHolder.attach(context)
        idle()
        assertFalse(PurchaseManager.isPurchased())
        assertFalse(PurchaseManager.isPremium())
        connector.listener = null
    }

    @Test
    fun aPurchaseTheStoreAnswersOkIsAcknowledgedAndSetsPremium() {
        BillingClientHolder.init(context)
        idle()
        val json = """{"orderId":"GPA.3","productId":"${BillingClientHolder.REMOVE_ADS}","purchaseTime":1700000000000,""" +
            """"purchaseState":0,"purchaseToken":"token-3","acknowledged":false}"""
        BillingClient.answerNextPurchaseFlow(Purchase(json, "sig"))
        // The remove-ads screen is not created (its start runs the signature checks): its purchase
        // button's handler runs on the screen as the button would run it.
        val activity = Robolectric.buildActivity(RemoveAdActivity::class.java).get()
        // Robolectric's default network has no capabilities; the purchase asks for one with internet.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        activity.firebaseAppInstanceId = "app-instance"
        activity.advertisingId = ""
        ActionHandler(activity, 13).invoke(AppCompatTextView(activity))
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(activity.isFinishing)
        assertTrue(PurchaseManager.isPremium())
        assertTrue(AdUtils.isRestricted(context))
        assertTrue(BillingClientHolder.ownedProducts.isEmpty())
        assertEquals(listOf(true), acknowledgedInStore())
    }

    @Test
    fun restoreFindsNothing() {
        BillingClientHolder.attach(context)
        idle()

        assertTrue(BillingClientHolder.ownedProducts.isEmpty())
        assertFalse(PurchaseManager.isPremium())
    }

    @Test
    fun aRecordedPurchaseKeepsPremiumWhileTheStoreIsNotAsked() {
        assertFalse(PurchaseManager.isPremium())
        SkuDetailCache.savePurchaseData(com.android.billing.PurchaseData(listOf(BillingClientHolder.REMOVE_ADS)))

        assertTrue(BillingClientHolder.ownedProducts.isEmpty())
        assertTrue(PurchaseManager.isPremium())
    }

    @Test
    fun restoreRecordsAPurchaseAndAcknowledgesIt() {
        val json = """{"orderId":"GPA.1","packageName":"autoclicker.clicker.clickerapp.autoclickerforgames",""" +
            """"productId":"${BillingClientHolder.REMOVE_ADS}","purchaseTime":1700000000000,"purchaseState":0,""" +
            """"purchaseToken":"token-1","acknowledged":false}"""
        BillingClient.addOwnedPurchase(Purchase(json, "sig"))

        BillingClientHolder.release()
        BillingClientHolder.attach(context)
        idle()

        assertEquals(listOf(BillingClientHolder.REMOVE_ADS), BillingClientHolder.ownedProducts)
        assertTrue(PurchaseManager.isPurchased())
        assertTrue(PurchaseManager.isPremium())

        // The store now reports the purchase acknowledged.
        assertEquals(listOf(true), acknowledgedInStore())
    }

    /** Whether the store reports each owned purchase acknowledged. */
    private fun acknowledgedInStore(): List<Boolean> {
        val acknowledged = ArrayList<Boolean>()
        BillingConnector.getInstance().connect(context, object : BillingCallback {
            override fun onClientReady(client: BillingClient) {
                val params = com.android.billingclient.api.QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build()
                client.queryPurchasesAsync(params) { _, purchases -> purchases.forEach { acknowledged.add(it.isAcknowledged) } }
            }

            override fun onError(message: String) = throw AssertionError(message)
        })
        idle()
        return acknowledged
    }
}
