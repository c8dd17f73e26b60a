package app.util.bridge

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.analytics.AnalyticsCallback
import app.billing.IapManager
import app.components.ComponentLookup
import app.components.ComponentProvider
import app.engage.EngageHandler
import app.logging.Logger
import app.media.AdState
import app.media.BundleEntity
import app.media.MediaEntry
import app.media.MediaInfo
import app.media.MediaTimeline
import app.media.TrackGroupEntry
import app.media.util.BundleLists
import app.media.util.ListenerGroup
import app.messaging.MessageChannel
import app.messaging.MessageCodec
import app.messaging.Reply
import app.platform.VersionSource
import app.plugin.util.StringDecoder
import app.purchases.PurchaseListener
import app.report.Report
import app.report.json.ReportJsonEncoder
import app.selection.DefaultSelector
import app.source.TrackGroupList
import app.tasks.TaskResult
import app.token.TokenResult
import app.transform.ValueMapper
import app.util.MiscUtils
import com.android.billingclient.api.a_2
import com.bytedance.sdk.component.adexpress.dynamic.DK.pw
import com.google.android.gms.internal.ads.zzea
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.inmobi.media.ub
import java.nio.charset.Charset
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService

/**
 * Members that stood in ValueBridge's merged class but belong to library internals (Firebase component
 * registrars and installer source, media3 bundle factories, Crashlytics report encoding, a Flutter message
 * codec handler, InMobi's billing listener, a Pangle field check, Google ads logging) or need classes that are
 * not in the build (the window-insets listener, IapManager, Logger); nothing in the app calls them or builds
 * one of these kinds. Kept here, out of ValueBridge, as they were; the kind number picks the case as before.
 */
class ValueBridgeInternals(val kind: Int) : ValueMapper, BundleEntity.Factory, InsetsListener, ListenerGroup.Event,
    ComponentProvider, TaskResult.Listener, PurchaseListener, VersionSource, MessageChannel.Handler,
    MessageChannel.Callback {

    override fun getInstallerSource(context: Context): String {
        val pkg = context.packageManager.getInstallerPackageName(context.packageName)
        val installer = if (pkg != null) FirebaseCommonRegistrar.a(pkg) else ""
        return installer
    }

    override fun provide(container: ComponentLookup): Any? {
        if (kind == 17) {
            return FirebaseSessionsRegistrar.c(container)
        }
        return ExecutorsRegistrar.c.get() as ScheduledExecutorService?
    }

    override fun fromBundle(bundle: Bundle): BundleEntity {
        return when (kind) {
            4 -> {
                MediaEntry.LiveSettings(
                    bundle.getLong(MediaEntry.LiveSettings.FIELD_TARGET_OFFSET_MS, -9223372036854775807L),
                    bundle.getLong(MediaEntry.LiveSettings.FIELD_MIN_OFFSET_MS, -9223372036854775807L),
                    bundle.getLong(MediaEntry.LiveSettings.FIELD_MAX_OFFSET_MS, -9223372036854775807L),
                    bundle.getFloat(MediaEntry.LiveSettings.FIELD_MIN_PLAYBACK_SPEED, -3.4028235E38f),
                    bundle.getFloat(MediaEntry.LiveSettings.FIELD_MAX_PLAYBACK_SPEED, -3.4028235E38f)
                )
            }
            5 -> {
                val windowIndex = bundle.getInt(MediaTimeline.Period.FIELD_WINDOW_INDEX, 0)
                val durationUs = bundle.getLong(MediaTimeline.Period.FIELD_DURATION_US, -9223372036854775807L)
                val positionUs = bundle.getLong(MediaTimeline.Period.FIELD_POSITION_IN_WINDOW_US, 0L)
                val isPlaceholder = bundle.getBoolean(MediaTimeline.Period.FIELD_PLACEHOLDER, false)
                val adBundle = bundle.getBundle(MediaTimeline.Period.FIELD_AD_STATE)
                val adState = if (adBundle != null) AdState.FACTORY.fromBundle(adBundle) as AdState else AdState.NONE
                val period = MediaTimeline.Period()
                period.set(null, null, windowIndex, durationUs, positionUs, adState, isPlaceholder)
                period
            }
            21 -> {
                val list = bundle.getParcelableArrayList<Bundle>(TrackGroupList.FIELD_TRACK_GROUPS)
                if (list == null) {
                    TrackGroupList()
                } else {
                    TrackGroupList(*BundleLists.fromBundleList(TrackGroupEntry.FACTORY, list).toTypedArray())
                }
            }
            else -> {
                val groupIndex = bundle.getInt(DefaultSelector.Override.FIELD_GROUP_INDEX, -1)
                val tracks = bundle.getIntArray(DefaultSelector.Override.FIELD_TRACKS)
                val trackType = bundle.getInt(DefaultSelector.Override.FIELD_TRACK_TYPE, -1)
                MiscUtils.checkArgumentFlag(groupIndex >= 0 && trackType >= 0)
                DefaultSelector.Override(groupIndex, trackType, tracks!!)
            }
        }
    }

    override fun onDone(noop: Any?) {}

    override fun invoke(o: Any?) {
        // nothing is forwarded; the listener only has to be of the expected type
        o as AnalyticsCallback
    }

    override fun onResult(data: Any?, reply: Reply) {
        val codec = MessageCodec.Default
        StringDecoder.decode("", "")
        val list = data as List<*>
        val encoded = list[0] as String
        val result = try {
            val decoded = codec.decode(encoded)
            listOf(decoded)
        } catch (t: Throwable) {
            MiscUtils.getErrorDetails(t)
        }
        reply.onResult(result)
    }

    override fun apply(input: Any?): Any? {
        return if (kind == 1) {
            val report = input as Report
            val json = ReportJsonEncoder.instance.encode(report)
            json.toByteArray(Charset.forName("UTF-8"))
        } else {
            val result = input as TokenResult
            val newToken = result.token
            newToken
        }
    }

    override fun onPurchasesUpdated(result: a_2, list: List<*>?) {
        ub.a(result, list)
    }

    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val bars = insets.impl.getInsets(7)
        view.setPadding(0, bars.top, 0, bars.bottom)
        return insets
    }

    constructor(handler: EngageHandler) : this(26)

    constructor(eventInfo: AnalyticsCallback.EventInfo, flag: Boolean) : this(16)

    constructor(eventInfo: AnalyticsCallback.EventInfo, mediaInfo: MediaInfo) : this(13)

    constructor(eventInfo: AnalyticsCallback.EventInfo, first: Int) : this(12)

    constructor(eventInfo: AnalyticsCallback.EventInfo, first: Int, second: Int) : this(15)

    constructor(first: Int, value: Long, eventInfo: AnalyticsCallback.EventInfo) : this(14)

    companion object {
        fun reportThrowable(t: Throwable) {
            IapManager.getInstance().recordException(t)
        }

        fun reportIndexed(i: Int, base: String, target: String) {
            val msg = base + i
            zzea.zzf(target, msg)
        }

        fun isSameName(o: pw, name: String): Boolean {
            val fld = o.ArD()
            val field = fld.fFV()
            return TextUtils.equals(field, name)
        }

        fun appendAndLog(sb: StringBuilder, appended: String, tag: String) {
            sb.append(appended)
            val text = sb.toString()
            Logger.log(tag, text)
        }
    }
}
