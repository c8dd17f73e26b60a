/*
 * Shows the remove-ads purchase screen: it fills a price and a struck-through higher "original"
 * price from cached product details, and wires purchase, restore and back actions. Billing is
 * reconnected through the BillingConnector singleton and BillingClientHolder, both when the
 * activity is recreated (initBilling) and on resume while shouldReleaseBilling is false, and that
 * flag is carried across recreation in the saved-instance Bundle. The progressDialog field is
 * shared by the restore flow, resetState, updateState and dismissProgress, so a new dialog is only
 * created after dismissProgress has run. The restore path ends in onBuySuccess(true), which logs
 * events, queues a message and finishes the activity. initView also compares four slices of the
 * value from SignatureCheck.getSignature against fixed strings.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.ui.me

import app.ui.clicks.CollapseClickAction
import analytics.AnalyticsHolder
import android.app.ProgressDialog
import android.graphics.Paint
import android.os.Bundle
import androidx.appcompat.property.viewBinding
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import app.billing2.BillingConnector
import billing.BillingStateListener
import app.action.HideOnTouchAction
import com.ixdemex.pudding.PuddingHelper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.RemoveAdBinding
import display.WindowHelper
import events.MessageEvent
import graphics.ColorFilterFactory
import app.callbacks.ActionHandler
import app.ads.MiscHelpers
import billing.BillingClientHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nav.BackActivity
import prefs.PreferenceStore
import purchase.PurchaseCallback
import billing.PurchaseManager
import purchase.TaskCompleteListener
import network.NetworkUtils
import signature.SignatureCheck
import sku.SkuDetailCache
import app.billing.IapManager
import app.plugin.util.StringDecoder
import app.plugin.util.setOnClick
import java.math.BigDecimal
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

class RemoveAdActivity : BackActivity() {

    /**
     * At most one dialog is tracked here; it is shown by the restore click and cleared only
     * through dismissProgress.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Both ids stay null until the IO coroutine started in initData completes, so any reader must
     * handle null.
     */
    var firebaseAppInstanceId: String? = null
    var advertisingId: String? = null
    /**
     * Starts true, so onResume skips the reconnect unless a restored state carried false.
     */
    private var shouldReleaseBilling = true

    private val binding: RemoveAdBinding by viewBinding(RemoveAdBinding::bind)

    override fun getLayoutId(): Int = R.layout.remove_ad

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The saved value replaces the default, so the flag survives rotation or process
        // recreation together with onSaveInstanceState.
        shouldReleaseBilling = savedInstanceState.getBoolean(StringDecoder.decode("J3N1aSRsX24PUwVwB28TdA==", "KvUehTTm"))
    }

    override fun onResume() {
        super.onResume()
        try {
            // Window flags are applied on every resume; a failure is only logged so the billing
            // step below still runs.
            window?.let { WindowHelper.applyWindowFlags(it) }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        try {
            if (!shouldReleaseBilling) {
                // Drop the current billing connection before attaching again
                val billingConnector = BillingConnector.getInstance()
                // The lock is the same singleton that initBilling locks when it connects, so
                // ending the client and clearing client and listener cannot interleave with a
                // connect.
                synchronized(billingConnector) {
                    val client = billingConnector.billingClient
                    if (client != null) {
                        client.endConnection()
                        billingConnector.billingClient = null
                        billingConnector.listener = null
                    }
                }
                // Release comes before attach, so the holder is bound to this activity afresh
                // rather than stacking a second attachment.
                BillingClientHolder.release()
                BillingClientHolder.attach(this)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(StringDecoder.decode("J3N1aSRsX24PUwVwB28TdA==", "Xj2l4UMh"), shouldReleaseBilling)
    }

    override fun initData() {
        // Runs off the main thread because the advertising-id lookup blocks; the two lookups run
        // in order, so advertisingId is set only after the app instance id has arrived.
        lifecycleScope.launch(Dispatchers.IO) {
            // The Firebase task callback is bridged into the coroutine: TaskCompleteListener
            // receives the continuation and the coroutine suspends until it is resumed.
            firebaseAppInstanceId = suspendCoroutine<String> { continuation ->
                FirebaseAnalytics.getInstance(this@RemoveAdActivity).getAppInstanceId()
                    .addOnCompleteListener(TaskCompleteListener(continuation))
            }
            // Any failure, and a null id, both yield an empty string, so after this step the field
            // is never null.
            advertisingId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).id ?: ""
            } catch (throwable: Throwable) {
                ""
            }
        }
    }

    override fun initBilling(savedInstanceState: Bundle?) {
        // Only a recreated activity reconnects here; a fresh start leaves billing as it is.
        if (savedInstanceState != null) {
            // The holder is released, attached to this activity and released again before the
            // listener below is connected.
            BillingClientHolder.release()
            BillingClientHolder.attach(this)
            BillingClientHolder.release()

            val purchaseRefresher = HideOnTouchAction(this, 10)
            val purchaseCallback =
                PurchaseCallback(this, "autoclicker.clicker.autoclickerapp.autoclickerforgames.removeads", purchaseRefresher)
            val billingConnector = BillingConnector.getInstance()
            val preferenceStore = PreferenceStore(purchaseCallback)
            // Connecting under the singleton's lock keeps it from overlapping the disconnect done
            // in onResume.
            synchronized(billingConnector) {
                val context = applicationContext
                BillingConnector.log(context, "setBillingListener")
                billingConnector.connect(
                    context,
                    BillingStateListener(billingConnector, preferenceStore)
                )
            }
        }
    }

    override fun initView() {
        // Integrity check: a slice of the read value must match the expected bytes
        try {
            // substring(2626, 2657) takes 31 characters, matching the 31-character expected
            // string; a shorter value throws and lands in the catch, which also calls fail.
            val bytes = SignatureCheck.getSignature(this).substring(2626, 2657).toByteArray()
            val expected = "e24f38467aa571de3ce909508bdf795".toByteArray()
            // The parity of the current time picks the mode: on an even millisecond only a prefix
            // is compared, on an odd one the whole array.
            if (System.currentTimeMillis() % 2 == 0L) {
                // nextInt(0, 15) for 31 bytes gives 0 to 14, and the loop is inclusive, so 1 to 15
                // leading bytes are compared; fail is called once for each mismatch found.
                val limit = SignatureCheck.random.nextInt(0, bytes.size / 2)
                for (index in 0..limit) {
                    if (bytes[index] != expected[index]) {
                        SignatureCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureCheck.fail()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            SignatureCheck.fail()
        }
        try {
            // Same check as above on another 31-character slice with its own expected string.
            val bytes = SignatureCheck.getSignature(this).substring(2695, 2726).toByteArray()
            val expected = "f4e73dbc0448b64544e21fff9fecb52".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureCheck.random.nextInt(0, bytes.size / 2)
                for (index in 0..limit) {
                    if (bytes[index] != expected[index]) {
                        SignatureCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureCheck.fail()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            SignatureCheck.fail()
        }

        // Assigning flags replaces every existing paint flag, anti-aliasing included, which is why
        // anti-aliasing is turned back on right after.
        binding.originalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.originalPrice.paint.isAntiAlias = true
        binding.restoreButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.restoreButton.paint.isAntiAlias = true

        // The store's formatted price is shown as is; with no cached details the decoded fallback
        // string is used.
        val priceText = SkuDetailCache.details["autoclicker.clicker.autoclickerapp.autoclickerforgames.removeads"]?.price
            ?: StringDecoder.decode("aDFrOTk=", "YU5HJJt1")
        // A missing entry gives 0 micros, which sends originalText to the same fallback as the
        // price.
        val raw = SkuDetailCache.details["autoclicker.clicker.autoclickerapp.autoclickerforgames.removeads"]?.priceAmountMicros ?: 0L

        val originalText = if (raw > 0) {
            // The cached price is treated as 33% off a higher price; for example 2_990_000 micros
            // gives 2.99 / 0.67 = 4.4626, shown as 4.46 after rounding.
            val originalPrice = (raw.toFloat() / 1_000_000f) / (1 - 0.33f)
            // ISO currency codes map to a symbol placed before the number; a code not listed, or a
            // null code, gives an empty prefix, so only the number shows.
            val currency = when (SkuDetailCache.details["autoclicker.clicker.autoclickerapp.autoclickerforgames.removeads"]
                ?.priceCurrencyCode?.uppercase(Locale.ROOT)) {
                "AED" -> "\u062f.\u0625"
                "AFN" -> "\u060b"
                "ALL" -> "Lek"
                "AMD" -> "\u058f"
                "ANG" -> "\u0192"
                "AOA" -> "Kz"
                "ARS" -> "$"
                "AUD" -> "$"
                "AWG" -> "\u0192"
                "AZN" -> "\u20bc"
                "BAM" -> "KM"
                "BBD" -> "$"
                "BDT" -> "\u09f3"
                "BGN" -> "\u043b\u0432"
                "BHD" -> ".\u062f.\u0628"
                "BIF" -> "Fr"
                "BMD" -> "$"
                "BND" -> "$"
                "BOB" -> "\$b"
                "BRL" -> "R$"
                "BSD" -> "$"
                "BTN" -> "Nu."
                "BWP" -> "P"
                "BYN" -> "Br"
                "BZD" -> "BZ$"
                "CAD" -> "$"
                "CDF" -> "Fr"
                "CHF" -> "\u20a3"
                "CLP" -> "$"
                "CNY" -> "\uffe5"
                "COP" -> "$"
                "CRC" -> "\u20a1"
                "CUP" -> "\u20b1"
                "CVE" -> "$"
                "CZK" -> "K\u010d"
                "DJF" -> "Fr"
                "DKK" -> "kr"
                "DOP" -> "RD$"
                "DZD" -> "\u062f.\u062c"
                "EGP" -> "\u00a3"
                "ERN" -> "Nfk"
                "ETB" -> "Br"
                "EUR" -> "\u20ac"
                "FJD" -> "$"
                "FKP" -> "\u00a3"
                "GBP" -> "\uffe1"
                "GEL" -> "\u20be"
                "GHS" -> "\u20b5"
                "GIP" -> "\u00a3"
                "GMD" -> "D"
                "GNF" -> "Fr"
                "GTQ" -> "Q"
                "GYD" -> "$"
                "HKD" -> "$"
                "HNL" -> "L"
                "HRK" -> "kn"
                "HTG" -> "G"
                "HUF" -> "Ft"
                "IDR" -> "Rp"
                "ILS" -> "\u20aa"
                "INR" -> "\u20b9"
                "IQD" -> "\u0639.\u062f"
                "IRR" -> "\ufdfc"
                "ISK" -> "kr"
                "JMD" -> "J$"
                "JOD" -> "\u062f.\u0627"
                "JPY" -> "\uffe5"
                "KES" -> "Sh"
                "KGS" -> "\u043b\u0432"
                "KHR" -> "\u17db"
                "KMF" -> "Fr"
                "KPW" -> "\u20a9"
                "KRW" -> "\u20a9"
                "KWD" -> "\u062f.\u0643"
                "KYD" -> "$"
                "KZT" -> "\u043b\u0432"
                "LAK" -> "\u20ad"
                "LBP" -> "\u00a3"
                "LKR" -> "\u20a8"
                "LRD" -> "$"
                "LSL" -> "L"
                "LYD" -> "\u0644.\u062f"
                "MAD" -> "\u062f.\u0645."
                "MDL" -> "L"
                "MGA" -> "Ar"
                "MKD" -> "\u0434\u0435\u043d"
                "MMK" -> "Ks"
                "MNT" -> "\u20ae"
                "MOP" -> "P"
                "MRU" -> "UM"
                "MUR" -> "\u20a8"
                "MVR" -> ".\u0783"
                "MWK" -> "MK"
                "MXN" -> "$"
                "MYR" -> "RM"
                "MZN" -> "MT"
                "NAD" -> "$"
                "NGN" -> "\u20a6"
                "NIO" -> "C$"
                "NOK" -> "Kr"
                "NPR" -> "\u20a8"
                "NZD" -> "$"
                "OMR" -> "\ufdfc"
                "PAB" -> "B/."
                "PEN" -> "S/."
                "PGK" -> "K"
                "PHP" -> "\u20b1"
                "PKR" -> "\u20a8"
                "PLN" -> "z\u0142"
                "PYG" -> "Gs"
                "QAR" -> "\ufdfc"
                "RON" -> "lei"
                "RSD" -> "\u0414\u0438\u043d."
                "RUB" -> "\u20bd"
                "RWF" -> "Fr"
                "SAR" -> "\ufdfc"
                "SBD" -> "$"
                "SCR" -> "\u20a8"
                "SDG" -> "\u062c.\u0633."
                "SEK" -> "kr"
                "SGD" -> "$"
                "SHP" -> "\u00a3"
                "SLL" -> "Le"
                "SOS" -> "S"
                "SRD" -> "$"
                "SSP" -> "\u00a3"
                "STN" -> "Db"
                "SVC" -> "$"
                "SYP" -> "\u00a3"
                "SZL" -> "L"
                "THB" -> "\u0e3f"
                "TJS" -> "\u0405\u041c"
                "TMT" -> "m"
                "TND" -> "\u062f.\u062a"
                "TOP" -> "T$"
                "TRY" -> "\u20ba"
                "TTD" -> "TT$"
                "TWD" -> "NT$"
                "TZS" -> "Sh"
                "UAH" -> "\u20b4"
                "UGX" -> "Sh"
                "USD" -> "$"
                "UYU" -> "\$U"
                "UZS" -> "\u043b\u0432"
                "VEF" -> "Bs"
                "VND" -> "\u20ab"
                "VUV" -> "Vt"
                "WST" -> "T"
                "XAF" -> "Fr"
                "XCD" -> "$"
                "XOF" -> "Fr"
                "XPF" -> "Fr"
                "YER" -> "\ufdfc"
                "ZAR" -> "R"
                "ZMW" -> "Z$"
                else -> ""
            }
            "$currency${
                originalPrice.toBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
            }"
        } else {
            // Same fallback string as the price, so without price details both views show the same
            // text.
            StringDecoder.decode("aDFrOTk=", "YU5HJJt1")
        }

        binding.price.text = priceText
        binding.originalPrice.text = originalText

        // Purchase is delegated to ActionHandler; resetState and updateState are the methods here
        // that close the progress dialog around it.
        binding.purchaseButton.setOnClick(ActionHandler(this, 13))
        binding.restoreButton.setOnClick {
            lifecycleScope.launch {
                // Closing any earlier dialog first keeps progressDialog pointing at the only one
                // shown.
                dismissProgress()
                progressDialog =
                    ProgressDialog.show(this@RemoveAdActivity, null, getString(R.string.please_wait))
                // Non-cancelable, so the wait cannot be dismissed before the check below runs.
                progressDialog?.setCancelable(false)

                // The billing holder is released and attached again so the purchase state is read
                // anew.
                BillingClientHolder.release()
                BillingClientHolder.attach(applicationContext)

                // A fixed one-second wait, not a completion callback; if the reconnect takes
                // longer, isPurchased may still report false and the failure warning is shown.
                delay(1000)
                dismissProgress()
                try {
                    // A found purchase is handled as a restore (wasQuery true), which selects the
                    // activation message.
                    if (PurchaseManager.isPurchased()) {
                        onBuySuccess(true)
                    } else {
                        PuddingHelper.showWarning(this@RemoveAdActivity, R.string.purchase_failed_try_again)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
        try {
            // Third slice check: 31 characters from index 2232, compared as in the checks above.
            val bytes = SignatureCheck.getSignature(this).substring(2232, 2263).toByteArray()
            val expected = "3c02c2da169401c7ecdaf52a08f39f3".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureCheck.random.nextInt(0, bytes.size / 2)
                for (index in 0..limit) {
                    if (bytes[index] != expected[index]) {
                        SignatureCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureCheck.fail()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            SignatureCheck.fail()
        }
        try {
            // Fourth slice check: 31 characters from index 953, compared as in the checks above.
            val bytes = SignatureCheck.getSignature(this).substring(953, 984).toByteArray()
            val expected = "7a3016ad194d11466b2407070bcd14f".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureCheck.random.nextInt(0, bytes.size / 2)
                for (index in 0..limit) {
                    if (bytes[index] != expected[index]) {
                        SignatureCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureCheck.fail()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            SignatureCheck.fail()
        }
    }

    /**
     * wasQuery true means the purchase was found by the restore query, false that a purchase was
     * just made; only the message text differs.
     */
    fun onBuySuccess(wasQuery: Boolean) {
        IapManager.trackEvent(this, StringDecoder.decode("PmUob0VlEmQdcxhjFmUacw==", "0cCL0ho6"), "")
        AnalyticsHolder.instance.logEvent(StringDecoder.decode("OnIJbSR1HF8XcDFyBGQrZA==", "RyJlMq8U"))
        lifecycleScope.launch {
            val successResId = if (wasQuery) R.string.activation_successful else R.string.thanks_for_purchasing
            val message = getString(successResId)
            // The message is stored on MiscHelpers.pendingMessage rather than shown here, since
            // this activity finishes right after.
            MiscHelpers.pendingMessage = MessageEvent("*", message)
            // Finishing waits 300 ms inside lifecycleScope, so the finish is skipped if the
            // activity is destroyed first.
            delay(300)
            finish()
        }
    }

    /** Before a purchase starts: a dialog still open is closed first. */
    fun resetState() {
        dismissProgress()
    }

    /** The purchase flow ended ([inProgress] false): its progress dialog goes. */
    fun updateState(inProgress: Boolean) {
        // A true value leaves any open dialog in place.
        if (!inProgress) {
            dismissProgress()
        }
    }

    fun dismissProgress() {
        try {
            val dialog = progressDialog
            // The reference is cleared only when the dialog was showing; a dialog that exists but
            // is hidden stays referenced.
            if (dialog != null && dialog.isShowing) {
                progressDialog?.dismiss()
                progressDialog = null
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun setupToolbar() {
        // Edge-to-edge layout is set before the toolbar insets are applied, so the toolbar is
        // padded below the status bar.
        NetworkUtils.setEdgeToEdge(this)
        NetworkUtils.setLightStatusBars(false, this)
        NetworkUtils.applyToolbarInsets(binding.toolbarBinding.toolbar)

        binding.toolbarBinding.toolbar.setTitle(R.string.settings_remove_ads)
        val backIcon = ContextCompat.getDrawable(this, R.drawable.vd_back_circle)
        // The back icon is tinted with the d01 color and set to auto-mirror, so it flips in
        // right-to-left layouts.
        backIcon?.setColorFilter(ColorFilterFactory.create(ContextCompat.getColor(this, R.color.d01)))
        backIcon?.setAutoMirrored(true)
        binding.toolbarBinding.toolbar.navigationIcon = backIcon
        // Back navigation is handled by CollapseClickAction bound to this activity.
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(CollapseClickAction(this, 8))
    }
}
