/*
 * Starts the in-app purchase of one fixed product from a RemoveAdActivity. It first resolves the
 * Firebase app instance ID and the advertising ID, preferring values the activity already holds,
 * then stops if the activity is finishing. A missing network or missing product details is
 * reported through PurchaseCallback.fail. Otherwise it builds ProductDetailsParams. Then, while
 * holding the connector's lock, it installs a BillingListener and connects with a BillingStartTask
 * that carries the IDs and the parameters.
 */
package app.purchase

import android.util.Log
import app.action.HideOnTouchAction
import app.billing2.BillingConnector
import app.billing2.BillingStartTask
import billing.BillingClientHolder
import sku.SkuDetailCache
import app.exceptions.BillingException
import purchase.PurchaseCallback
import purchase.TaskCompleteListener
import app.listener.BillingListener
import app.util.MiscUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.RemoveAdActivity
import com.android.billingclient.api.BillingFlowParams
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.suspendCoroutine

suspend fun startPurchase(activity: RemoveAdActivity) {

    val productId = "autoclicker.clicker.autoclickerapp.autoclickerforgames.removeads"

    // When the activity has no ID, Firebase is asked for it, and the coroutine suspends until
    // TaskCompleteListener resumes the continuation.
    val appId = activity.firebaseAppInstanceId
        ?: suspendCoroutine<String> { continuation ->
            FirebaseAnalytics.getInstance(activity)
                .getAppInstanceId()
                .addOnCompleteListener(TaskCompleteListener(continuation))
        }

    // Any failure while fetching the advertising ID, or a null id, yields an empty string, so the
    // purchase still proceeds.
    val adsId = activity.advertisingId
        ?: try {
            AdvertisingIdClient
                .getAdvertisingIdInfo(activity.applicationContext)
                .id ?: ""
        } catch (e: Throwable) {
            ""
        }

    val mainCallback = HideOnTouchAction(activity, 10)

    // This is checked after the possibly long suspension above, so no billing work starts for an
    // activity that is already closing.
    if (activity.isFinishing) return

    BillingClientHolder.prepare()

    val productCallback = PurchaseCallback(activity, productId, mainCallback)

    // Failures are reported through productCallback, which was given mainCallback, rather than
    // thrown to the caller.
    if (!MiscUtils.isNetworkAvailable(activity)) {
        Log.d("IapManager", "net error")
        productCallback.fail(BillingException("iap network error"))
        return
    }

    // Details must already be in SkuDetailCache because nothing is queried here, so a missing
    // entry ends this attempt.
    val productDetails = SkuDetailCache.details[productId]

    if (productDetails == null) {
        Log.d("IapManager", "makePurchase stop, skuDetails is null, try again later")
        productCallback.fail(BillingException("makePurchase stop, skuDetails is null, try again later"))
        return
    }

    try {
        val skuDetail = productDetails.productDetails

        val token = BillingClientHolder.getOfferToken(skuDetail)

        val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(skuDetail)

        // An offer token is only set when one is available
        val params = if (token.length > 0) {
            builder.setOfferToken(token).build()
        } else {
            builder.build()
        }

        val paramsList = arrayListOf(params)

        val billingConnector =
            BillingConnector.getInstance()

        val billingListener =
            BillingListener(productDetails, productCallback)

        // Holding the connector's lock keeps the listener assignment and the connect call
        // together, so concurrent callers cannot swap listeners between the two steps.
        synchronized(billingConnector) {

            val context =
                activity.applicationContext

            BillingConnector.log(
                context,
                "startBilling"
            )

            billingConnector.listener =
                billingListener

            billingConnector.connect(
                context,
                BillingStartTask(
                    billingConnector,
                    paramsList,
                    appId,
                    context,
                    adsId,
                    activity,
                    billingListener
                )
            )
        }

    } catch (e: Exception) {
        // Any exception from building the params or connecting is logged and becomes a
        // BillingException failure instead of propagating.
        e.printStackTrace()
        Log.d("IapManager", "makePurchase startBilling exception")

        productCallback.fail(
            BillingException("makePurchase startBilling exception")
        )
    }
}
