package app.referrer

import app.util2.AdUtils
import android.content.Context
import android.content.SharedPreferences
import app.permission.AssetReader
import app.plugin.util.StringDecoder
import app.ui.DeviceInfoProvider
import com.android.installreferrer.api.InstallReferrerClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import java.util.Locale

object ReferrerStore {
    var prefs: SharedPreferences? = null
    var prefsEditor: SharedPreferences.Editor? = null
    var source = -1
    var lastReferrer: String = ""
    var metaReferrer: String = ""
    val presetSource: String = ""
    val presetReferrer: String = ""

    val sourceTag = StringDecoder.decode("", "")
    val lazyValue: Lazy<AttrsSender> = lazy { AttrsSender() }

    fun saveReferrer(context: Context, referrer: String) {
        val e = if (referrer.isEmpty()) StringDecoder.decode("", "") else referrer
        lastReferrer = e
        getEditor(context).putString(StringDecoder.decode("", ""), e).apply()

        DeviceReferrer.putReferrer(referrer, metaReferrer)
        val classified = AdUtils.getMediaTypeCode(referrer)
        AttrsSender.send(lazyValue.value, classified, referrer, 0)
        if (source != 3) {
            source = classified
            getEditor(context).putInt(StringDecoder.decode("", ""), classified).apply()
        }
    }

    fun getNormalizedSource(): String = try {
        presetSource.lowercase(Locale.ROOT)
    } catch (e: Exception) {
        e.printStackTrace(); ""
    }

    fun getSourceType(): Int {
        if (presetReferrer.contains(sourceTag)) return 2
        if (getNormalizedSource().contains(sourceTag)) return 2
        if (presetReferrer.contains(StringDecoder.decode("", ""))) return 4
        if (getNormalizedSource().contains(StringDecoder.decode("", ""))) return 4
        return source
    }

    fun getEditor(context: Context) = prefsEditor ?: getPrefs(context).edit().also { prefsEditor = it }
    fun getPrefs(context: Context) = prefs
        ?: context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE).also { prefs = it }

    fun init(context: Context) {
        val t0 = System.currentTimeMillis()
        try {
            val idCallback = ReferrerCallback(0)
            try {
                FirebaseInstallations.getInstance().id.addOnCompleteListener(StringResultListener { idCallback(it) })
            } catch (e: Exception) { e.printStackTrace() }
            val instanceIdCallback = ReferrerResultHandler(0)
            try {
                FirebaseAnalytics.getInstance(context).appInstanceId
                    .addOnCompleteListener(StringResultHandler { instanceIdCallback(it) })
            } catch (e: Exception) { e.printStackTrace() }
        } catch (e: Exception) { e.printStackTrace() }
        try {
            // The install referrer: ReferrerCallback2 reads it once the store's service answers and sends the payload.
            val client = InstallReferrerClient.newBuilder(context).build()
            client.startConnection(ReferrerCallback2(client, lazyValue.value, null, context))
        } catch (e: Exception) { e.printStackTrace() }
        AssetReader.schedule(31, DeviceInfoProvider(context, t0))
    }
}
