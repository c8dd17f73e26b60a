/*
 * Keeps the locally stored list of purchased product ids in step with billing query results, and
 * collects static helpers for crash logging, event tracking, product lookup, lifecycle waits,
 * DataStore migrations, flow wrappers, view lookup, duration formatting and an HTTP post. Purchase
 * results arrive through onPurchasesQueried, which reads and writes SkuDetailCache's purchase data
 * and preferences and may call BillingClientHolder.checkAdStatus. The instance logging methods
 * forward to the companion's Crashlytics helpers, and postRequest reports its response code
 * through logRemote. Most other helpers are independent and keep no state; sInstance is the only
 * stored field.
 */
package app.billing

import config.AdConfig2
import adlayout.AdLayoutParams
import app.ads3.AppAdProvider
import model.AdRequest2
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.credentials.exceptions.domerrors.DomError
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import callback.PurchaseCallback
import billing.BillingClientHolder
import com.android.billing.PurchaseData
import com.android.billingclient.api.Purchase
import com.google.android.datatransport.Transformer
import com.google.android.gms.internal.play_billing.zzhe
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.ShapePath
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resumeWithException
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import listener.PurchaseListener
import org.json.JSONArray
import org.json.JSONException
import product.ProductDetailsList
import sku.SkuDetailCache
import app.engage.EventLogger
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils

/**
 * Implements several callback and factory interfaces; each override below either handles billing
 * results or forwards to one library call.
 */
public class IapManager : PurchaseCallback, PurchaseListener, ComponentFactory<Any>,
    SuccessContinuation<Void, Boolean>, Transformer<Any?, Any?> {

    /**
     * Filters the query to purchased items, records the newest one if no token is stored yet, then
     * replaces the stored product id list when it differs. An empty result within an hour of the
     * last recorded purchase time leaves the stored list in place.
     */
    override fun onPurchasesQueried(queryPurchaseResult: ArrayList<Purchase?>) {
        Log.w("IapManager", "onQueryPurchaseResult: $queryPurchaseResult")

        val curPurchaseDataList = SkuDetailCache.getPurchaseData().purchaseList

        Log.w("IapManager", "onQueryPurchaseResult curPurchaseDataList: $curPurchaseDataList")

        val newPurchaseDataList = arrayListOf<Purchase>()
        for (purchase in queryPurchaseResult) {
            // Play Billing defines purchase state 1 as purchased, so pending and unspecified
            // purchases and null entries are dropped.
            if (purchase != null && purchase.purchaseState == 1) {
                newPurchaseDataList.add(purchase)
            }
        }

        Log.w(
            "IapManager",
            "onQueryPurchaseResult newPurchaseDataList: ${newPurchaseDataList.flatMap { it.products }}"
        )

        // One purchase can carry several products, so ids are flattened in purchase order, for
        // example purchases [a] and [b, c] give [a, b, c].
        val skus = newPurchaseDataList.flatMapTo(ArrayList<String>()) { it.products }
        // A missing token and a stored null both become "", which enables the seeding branch
        // below.
        val currentToken = SkuDetailCache.getPreferences().getString("purchase_token", "") ?: ""

        // Seeding only happens while no token is stored; an existing token is never overwritten by
        // this method.
        if (currentToken.isEmpty()) {
            // 找时间戳最大的一条
            val latestPurchase = newPurchaseDataList.maxByOrNull { it.purchaseTime }

            latestPurchase?.let { purchase ->
                val productId = purchase.products.firstOrNull()
                // A purchase without any product id is not recorded, so its token and time are not
                // stored either.
                if (productId != null) {
                    // last_purchase_time written here is what the one-hour check below compares
                    // against.
                    SkuDetailCache.getPreferences().edit().putString("purchase_product_id", productId).apply()
                    SkuDetailCache.getPreferences().edit().putString("purchase_token", purchase.purchaseToken).apply()
                    SkuDetailCache.getPreferences().edit().putLong("last_purchase_time", purchase.purchaseTime).apply()
                    SkuDetailCache.getPreferences().edit().putString("purchase_order_id", purchase.orderId).apply()
                }
            }
        }

        // 本地查询结果和最新内容不一致
        if (curPurchaseDataList.toString() != skus.toString()) {
            // Lists are compared by their string forms, so the same ids in another order, such as
            // [a, b] against [b, a], count as a change.
            Log.w("IapManager", "updateIapPurchaseList")

            // The stored list is read again here rather than reusing the earlier value.
            val stillCurPurchaseDataList = SkuDetailCache.getPurchaseData().purchaseList

            // 查询结果为空时，1小时内不更新本地购买记录
            if (newPurchaseDataList.isEmpty() && stillCurPurchaseDataList.isNotEmpty()) {
                // A missing time reads as 0, which makes the interval very large so the grace
                // period never applies.
                val lastTime = SkuDetailCache.getPreferences()
                    .getLong("last_purchase_time", 0L)
                val interval = System.currentTimeMillis() - lastTime
                // The window is 0 inclusive to 3600000 ms exclusive, one hour; with the last
                // purchase 30 minutes ago the interval is 1800000 and the empty result is ignored.
                // A negative interval, a stored time in the future, falls through and saves.
                if (interval in 0..<3600000L) {
                    Log.i("IAP", "Interval($interval) not expired(3600000)")
                    BillingClientHolder.checkAdStatus()
                    return
                }
                // After an hour the ad status is still rechecked, then the empty list is saved
                // below.
                BillingClientHolder.checkAdStatus()
            }
            // Reached when the lists differ and either the new list is non-empty, the stored list
            // is already empty, or the hour has passed; an empty list can be saved.
            SkuDetailCache.savePurchaseData(PurchaseData(skus))
        }
    }

    override fun onInitFailed(msg: String) {
        Log.e("IapManager", "initFailed: $msg")
    }

    override fun onError(msg: String) {
        Log.e("IapManager", "error: $msg")
    }

    /**
     * The cast requires a zzhe instance; any other type throws ClassCastException and null throws
     * NullPointerException.
     */
    override fun apply(o: Any?): Any? {
        return (o as zzhe).zzc()
    }

    /**
     * Delegates component creation to the analytics connector registrar's factory lambda.
     */
    override fun create(container: ComponentContainer): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Ignores the completed task's result and always returns an already completed task holding
     * true.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    // The facade's logging as callers reach it through getInstance().
    @JvmName("logRemoteOnInstance")
    fun logRemote(log: String) = Companion.logRemote(log)

    /**
     * log, record, logThrowable and logError are further aliases of the two companion helpers.
     */
    fun log(log: String) = Companion.logRemote(log)

    @JvmName("recordExceptionOnInstance")
    fun recordException(e: Throwable) = Companion.recordException(e)

    fun record(e: Throwable) = Companion.recordException(e)

    fun logThrowable(e: Throwable) = Companion.recordException(e)

    fun logError(e: Throwable) = Companion.recordException(e)

    fun applyPath(path: ShapePath, x: Float, y: Float) {
        throw NullPointerException()
    }

    companion object {
        /**
         * Created on the first getInstance call and kept for the rest of the process.
         */
        private var sInstance: IapManager? = null

        /**
         * Each call after the first returns the same instance.
         */
        @JvmStatic
        fun getInstance(): IapManager {
                if (sInstance == null) {
                    sInstance = IapManager()
                }
                return sInstance!!
        }

        fun logVerbose(log: String) {
            // Intentionally empty.
        }

        fun logDebug(log: String) {
            // Intentionally empty.
        }

        /**
         * Empty strings are skipped, and any exception from Crashlytics, for example when it is
         * not initialised, is printed instead of thrown.
         */
        @JvmStatic
        fun logRemote(log: String) {
            try {
                if (!TextUtils.isEmpty(log)) {
                    FirebaseCrashlytics.getInstance().log(log)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The stack trace is printed before reporting, and a failure in reporting is caught, so
         * this method does not throw.
         */
        @JvmStatic
        fun recordException(e: Throwable) {
            try {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }

        /**
         * When the decoded key is empty the event is logged without parameters; otherwise
         * stringId, possibly null, is sent under that key.
         */
        @JvmStatic
        fun trackEvent(context: Context, eventName: String?, stringId: String?) {
            val key = StringDecoder.decode(
                "JXQgbWxpZA==",
                "Nv81tSL0"
            )
            if (TextUtils.isEmpty(key)) {
                EventLogger.logEvent(context, eventName, null, true)
            } else {
                val bundle = Bundle()
                bundle.putString(key, stringId)
                EventLogger.logEvent(context, eventName, bundle, true)
            }
        }

        /**
         * Adds the entries for the given keys to [pd]; without [pd], a single key
         * returns its entry and several keys are merged into a new list.
         */
        fun collectProducts(
            pd: ProductDetailsList?,
            subs: Array<String>?,
            iapSkuList: Map<String, ProductDetailsList>
        ): ProductDetailsList? {
            var productDetailsList = pd

            // Without pd, a single key returns the map's own entry, several keys build a new list,
            // and a null or empty array returns null.
            if (productDetailsList == null) {
                if (subs == null) return null
                if (subs.size == 1) {
                    return iapSkuList[subs[0]]
                } else if (subs.size > 1) {
                    productDetailsList = ProductDetailsList()
                    for (sub in subs) {
                        productDetailsList.add(iapSkuList[sub])
                    }
                }
            } else {
                // With pd, a null or empty array returns pd unchanged; keys missing from the map
                // are added as null entries.
                if (subs != null && subs.size == 1) {
                    productDetailsList.add(iapSkuList[subs[0]])
                } else if (subs != null && subs.size > 1) {
                    for (sub in subs) {
                        productDetailsList.add(iapSkuList[sub])
                    }
                }
            }

            return productDetailsList
        }

        /**
         * Suspends until [lifecycle] reaches [state], then runs [block]; the observer is
         * registered on the dispatcher when [dispatchNeeded] is set.
         */
        suspend fun <R> suspendWithStateAtLeastUnchecked(
            lifecycle: Lifecycle,
            state: Lifecycle.State,
            dispatchNeeded: Boolean,
            lifecycleDispatcher: CoroutineDispatcher,
            block: () -> R
        ): R = suspendCancellableCoroutine { continuation ->
            val observer = object : LifecycleEventObserver {
                // upTo maps a target state to the event that enters it, for example STARTED to
                // ON_START; for INITIALIZED or DESTROYED it gives null, so only ON_DESTROY can end
                // the wait. The observer is removed before resuming so the block runs at most
                // once, and an exception from the block resumes the caller with that failure.
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.upTo(state)) {
                        lifecycle.removeObserver(this)
                        continuation.resumeWith(runCatching(block))
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        // Destruction before the target state ends the wait with
                        // LifecycleDestroyedException instead of leaving the caller suspended.
                        lifecycle.removeObserver(this)
                        continuation.resumeWithException(LifecycleDestroyedException())
                    }
                }
            }
            // If the lifecycle is already at or past the state, adding the observer replays the
            // earlier events and the block runs at once.
            if (dispatchNeeded) {
                lifecycleDispatcher.dispatch(EmptyCoroutineContext, Runnable { lifecycle.addObserver(observer) })
            } else {
                lifecycle.addObserver(observer)
            }
            // On cancellation the observer is removed, on the same dispatcher when it needs one.
            continuation.invokeOnCancellation {
                // This checks the dispatcher itself, not dispatchNeeded, so removal may be
                // dispatched even when registration was not.
                if (lifecycleDispatcher.isDispatchNeeded(EmptyCoroutineContext)) {
                    lifecycleDispatcher.dispatch(EmptyCoroutineContext, Runnable { lifecycle.removeObserver(observer) })
                } else {
                    lifecycle.removeObserver(observer)
                }
            }
        }

        /**
         * Pads only 0 to 9 with a leading zero: 5 gives "05", 12 gives "12", and -3 gives "-3".
         */
        fun twoDigits(digit: Int): String {
            return if (digit in 0..9) {
                "0$digit"
            } else {
                "" + digit
            }
        }

        /**
         * The template argument is not used; only type and message reach the new exception.
         */
        fun createException(type: DomError, message: String, template: GetPublicKeyCredentialDomException): Exception {
            return GetPublicKeyCredentialDomException(type, message)
        }

        /**
         * Applies the migrations inside one data update, then runs the collected
         * clean-ups; the first clean-up failure is thrown with later ones suppressed.
         */
        suspend fun <T> runMigrations(migrations: List<DataMigration<T>>, api: DataStore<T>) {
            // Clean-ups are queued only for migrations that actually ran, and they run after the
            // update finishes; if updateData throws, none of them run.
            val cleanUps = mutableListOf<suspend () -> Unit>()
            api.updateData { startingData ->
                var data = startingData
                for (migration in migrations) {
                    // Each migration sees the data produced by the previous ones, so list order
                    // matters.
                    if (migration.shouldMigrate(data)) {
                        cleanUps.add { migration.cleanUp() }
                        data = migration.migrate(data)
                    }
                }
                data
            }
            var cleanUpFailure: Throwable? = null
            // Every clean-up is attempted even after one fails.
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    if (cleanUpFailure == null) {
                        cleanUpFailure = e
                    } else {
                        cleanUpFailure.addSuppressed(e)
                    }
                }
            }
            cleanUpFailure?.let { throw it }
        }

        fun parseProductIds(
            prids: ArrayList<AdRequest2>,
            jsonData: String,
            activityName: String,
            adConfig: AdLayoutParams
        ) {
            // Each entry's prefix chooses the ad type and the remainder becomes the id in its
            // config, with activityName stored under app_id. Entries with no known prefix or
            // nothing after the prefix are skipped. A JSON error stops parsing but keeps the
            // requests already added to prids.
            try {
                val jsonArray = JSONArray(jsonData)
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val placementId = jsonArray.getString(i)
                    if (placementId.startsWith("pg-b-")) {//Banner
                        // replace removes every occurrence, not only the prefix, so "pg-b-xpg-b-"
                        // yields "x".
                        val oneId = placementId.replace("pg-b-", "")
                        if (oneId.isNotEmpty()) {
                            run {
                                val adConfig1 = AdConfig2(oneId)
                                adConfig1.extras.putString("app_id", activityName)
                                val adRequest = AdRequest2(
                                    AppAdProvider.AD_TYPE_BANNER,
                                    placementId,
                                    adConfig1
                                )
                                prids.add(adRequest)
                            }
                        }
                    } else if (placementId.startsWith("pg-i-")) {//Interstitial
                        val oneId = placementId.replace("pg-i-", "")
                        if (oneId.isNotEmpty()) {
                            val adConfig1 = AdConfig2(oneId)
                            adConfig1.extras.putString("app_id", activityName)
                            val adRequest = AdRequest2(
                                AppAdProvider.AD_TYPE_INTERSTITIAL,
                                placementId,
                                adConfig1
                            )
                            prids.add(adRequest)
                        }
                    } else if (placementId.startsWith("pg-v-")) { //RewardedVideo
                        val oneId = placementId.replace("pg-v-", "")
                        if (oneId.isNotEmpty()) {
                            val adConfig1 = AdConfig2(oneId)
                            adConfig1.extras.putString("app_id", activityName)
                            val adRequest = AdRequest2(
                                AppAdProvider.AD_TYPE_REWARDED_VIDEO,
                                placementId,
                                adConfig1
                            )
                            prids.add(adRequest)
                        }
                    } else if (placementId.startsWith("pg-o-")) {//AppOpen
                        val oneId = placementId.replace("pg-o-", "")
                        if (oneId.isNotEmpty()) {
                            val adConfig1 = AdConfig2(oneId)
                            adConfig1.extras.putString("app_id", activityName)
                            val adRequest = AdRequest2(
                                AppAdProvider.AD_TYPE_APP_OPEN,
                                placementId,
                                adConfig1
                            )
                            prids.add(adRequest)
                        }
                    } else if (placementId.startsWith("pg-n-")) {//Native
                        val oneId = placementId.replace("pg-n-", "")
                        if (oneId.isNotEmpty()) {
                            val adConfig1 = AdConfig2(oneId)
                            adConfig1.extras.putString("app_id", activityName)
                            // A layout id of 0 is treated as unset and layout_id is left out of
                            // the extras.
                            val layoutId = adConfig.layoutId
                            if (layoutId != 0) adConfig1.extras
                                .putInt("layout_id", layoutId)

                            val adRequest = AdRequest2(
                                AppAdProvider.AD_TYPE_NATIVE,
                                placementId,
                                adConfig1
                            )
                            prids.add(adRequest)
                        }
                    } else if (placementId.startsWith("pg-nb-")) {//NativeBanner
                        // "pg-n-" needs a hyphen right after n, so "pg-nb-" ids never match the
                        // native branch above and reach this one.
                        val oneId = placementId.replace("pg-nb-", "")
                        if (oneId.isNotEmpty()) {
                            val adConfig1 = AdConfig2(oneId)
                            adConfig1.extras.putString("app_id", activityName)
                            val layoutId = adConfig.layoutId
                            if (layoutId != 0) adConfig1.extras
                                .putInt("layout_id", layoutId)

                            val adRequest = AdRequest2(
                                AppAdProvider.AD_TYPE_NATIVE_BANNER,
                                placementId,
                                adConfig1
                            )
                            prids.add(adRequest)
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Writes comma-separated question marks: 3 gives "?,?,?", and zero or a negative count
         * appends nothing.
         */
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            for (i in 0 until count) {
                builder.append("?")
                if (i < count - 1) {
                    builder.append(",")
                }
            }
        }

        /**
         * Capacity values follow kotlinx.coroutines buffer rules, which reject negative values
         * other than its special constants.
         */
        fun <T> bufferFlow(flow: Flow<T>, capacity: Int): Flow<T> {
            return flow.buffer(capacity)
        }

        /**
         * Collects [flow] into [collector] and returns an upstream failure instead of
         * throwing it; failures from the collector itself are rethrown.
         */
        @OptIn(InternalCoroutinesApi::class)
        suspend fun <T> catchFlow(flow: Flow<T>, collector: FlowCollector<T>): Throwable? {
            // Set only when the collector throws, so the catch block can tell downstream failures
            // from upstream ones by identity.
            var fromDownstream: Throwable? = null
            try {
                flow.collect { value ->
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        fromDownstream = e
                        throw e
                    }
                }
            } catch (e: Throwable) {
                val downstream = fromDownstream
                // The collector's own exception is rethrown unchanged, not returned.
                if (downstream != null && downstream == e) {
                    throw e
                }
                val job = currentCoroutineContext()[Job]
                // Cancellation of the current job is rethrown so cancellation still propagates.
                if (job != null && job.isCancelled && job.getCancellationException() == e) {
                    throw e
                }
                if (downstream == null) {
                    // A pure upstream failure is returned to the caller instead of being thrown.
                    return e
                }
                // When both sides failed, the non-cancellation error is thrown with the other
                // attached as suppressed.
                if (e is CancellationException) {
                    downstream.addSuppressed(e)
                    throw downstream
                }
                e.addSuppressed(downstream)
                throw e
            }
            return null
        }

        /**
         * Zero passes; -1 with name "size" throws with "size (-1) must be >= 0".
         */
        fun checkLongNonNegative(value: Long, name: String) {
            if (value < 0) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }

        /**
         * A null closeable is ignored; without a cause, a close failure propagates, otherwise it
         * is attached to cause as suppressed and cause is not thrown here.
         */
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        /**
         * A new value cancels the action still running for the previous one.
         */
        suspend fun <T> collectLatestOf(flow: Flow<T>, action: suspend (T) -> Unit) {
            flow.collectLatest(action)
        }

        /**
         * TimeUnit.convert truncates and saturates at the Long limits, so 1500 milliseconds to
         * seconds gives 1.
         */
        fun convertDuration(sourceDuration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(sourceDuration, sourceUnit.toTimeUnit())
        }

        /**
         * Only consecutive equal values are dropped, so a, a, b, a emits a, b, a.
         */
        fun <T> distinctFlow(flow: Flow<T>): Flow<T> {
            return flow.distinctUntilChanged()
        }

        /** [findViewByIdRecursive] as the bindings call it. */
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findChildViewById(id: Int, rootView: View?): T? = findViewByIdRecursive(id, rootView) as T?

        fun findChildView(id: Int, rootView: View?): View? = findViewByIdRecursive(id, rootView)

        /**
         * The root itself is never matched; each direct child's subtree is searched in order and
         * the first hit wins. A root that is not a ViewGroup, including null, gives null.
         */
        @JvmStatic
        fun findViewByIdRecursive(id: Int, rootView: View?): View? {
            if (rootView !is ViewGroup) return null
            val group = rootView as ViewGroup

            for (i in 0..<group.childCount) {
                val view = group.getChildAt(i)
                val viewFound = view.findViewById<View?>(id)
                if (viewFound != null) {
                    return viewFound
                }
            }
            return null
        }

        /**
         * Throws NoSuchElementException when the flow completes without a value.
         */
        suspend fun <T> firstOf(flow: Flow<T>): T {
            return flow.first()
        }

        /**
         * Also throws NoSuchElementException if no value satisfies the predicate.
         */
        suspend fun <T> firstMatching(flow: Flow<T>, predicate: suspend (T) -> Boolean): T {
            return flow.first(predicate)
        }

        fun formatDuration(ms: Long): String {
            // Milliseconds are truncated to whole seconds, so anything under 1000 ms, and any
            // negative value, takes the early return.
            val seconds = (ms / 1000).toInt()
            if (seconds <= 0) {
                return StringDecoder.decode("YjBVMEIw", "CgRer8qD")
            }
            // For 3725000 ms: 3725 s gives h 1, m 2, s 5, passed to join as "01", "02", "05"; 100
            // hours or more gives three hour digits.
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60
            return EventLogger.join(
                twoDigits(h),
                twoDigits(m),
                twoDigits(s)
            )
        }

        /**
         * Posts [receiptData] and returns the response body, or "" without a network,
         * on a non-200 response body or on failure.
         */
        fun postRequest(context: Context, receiptData: String): String {
            // Without a network no connection is opened and "" is returned.
            if (!ViewUtils.isNetworkAvailable(context)) {
                return ""
            }
            var conn: HttpURLConnection? = null
            val sb = StringBuffer()
            var os: OutputStream? = null
            var reader: BufferedReader? = null
            var isr: InputStreamReader? = null
            try {
                val url = URL("https://gpay.example/api/v1/subscription/pay")
                conn = url.openConnection() as HttpURLConnection
                // Connect and read timeouts are 10 seconds each; a timeout throws and ends in the
                // "" return below.
                conn.setConnectTimeout(10000)
                conn.setReadTimeout(10000)
                conn.setDoOutput(true)
                conn.setDoInput(true)
                conn.setRequestProperty(
                    "Content-Type",
                    "application/x-www-form-urlencoded"
                )
                conn.setRequestProperty("Charset", "utf-8")
                // An empty receipt writes no body and does not set POST explicitly.
                if (!TextUtils.isEmpty(receiptData)) {
                    conn.setRequestMethod("POST")
                    os = conn.getOutputStream()
                    // Kotlin's toByteArray encodes as UTF-8.
                    os.write(receiptData.toByteArray())
                    os.flush()
                }

                logRemote("getResponseCode:" + conn.getResponseCode())

                // A non-200 response leaves sb empty, so "" is returned.
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    isr = InputStreamReader(conn.getInputStream())
                    reader = BufferedReader(isr, 8 * 1024)
                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        sb.append(line)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                return ""
            } finally {
                try {
                    // Streams are closed and the connection disconnected on every path, including
                    // the early return in the catch.
                    os?.close()
                    reader?.close()
                    isr?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                conn?.disconnect()
            }
            return sb.toString()
        }

        fun findToolbarTitle(toolbar: MaterialToolbar, title: CharSequence): TextView? {
            // Only direct children are checked, and the first TextView whose text equals title is
            // returned; TextUtils.equals also treats two null values as equal.
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is TextView) {
                    val tempTitle = child as TextView?
                    val tempTitleText = tempTitle!!.text
                    if (TextUtils.equals(tempTitleText, title)) {
                        return tempTitle
                    }
                }
            }
            return null
        }

        fun hashLong(value: Long): Int {
            // XORs the high 32 bits into the low 32 and keeps the low half: for 2^32 + 5 the shift
            // gives 1, and the result is 4.
            return (value xor (value ushr 32)).toInt()
        }
    }
}
