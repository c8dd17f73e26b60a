/*
 * Bundles unrelated callbacks into one object whose integer kind picks the branch taken by invoke,
 * create, g and onMessage. The remaining overrides and a behave the same for every kind. Callers
 * build an instance with the kind they need, either directly or through the EventTime constructors
 * that fix it at 8, 9 or 11. They then hand it to whichever framework expects one of the
 * implemented interfaces. The only state is the immutable kind, and the companion functions are
 * static string and logging helpers.
 */
package app.bridge

import app.plugin.MessageApi
import app.plugin.PluginState
import app.plugin.SplashApi
import app.plugin.util.StringDecoder
import app.util.MiscUtils
import android.database.Cursor
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.VideoFrameProcessor
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.metadata.id3.Id3Decoder
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.bottomnav.BottomNavBar
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.gms.internal.ads.zzea
import com.google.common.base.Supplier
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import io.flutter.plugin.common.BasicMessageChannel
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ScheduledExecutorService

/**
 * Implements several callback interfaces in one class; [kind] chooses the behaviour
 * of the methods that are shared by more than one of them.
 */
class MultiDispatcher : OnApplyWindowInsetsListener,
    SQLiteEventStore.Function<Any?, Any?>,
    ListenerSet.Event<Any>,
    ComponentFactory<Any?>,
    Supplier<Any>,
    Id3Decoder.FramePredicate,
    BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?> {
    /**
     * Set once by a constructor; the branches here test 3, 6, 8 to 11, 13 and 19, and any other
     * value falls to each when's else branch.
     */
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(eventTime: AnalyticsListener.EventTime) {
        this.kind = 11
    }

    constructor(eventTime: AnalyticsListener.EventTime, item: MediaItem?, value: Int) {
        this.kind = 8
    }

    constructor(eventTime: AnalyticsListener.EventTime, value: Any?, kind: Int) {
        this.kind = kind
    }

    constructor(eventTime: AnalyticsListener.EventTime, name: String?, first: Long, second: Long) {
        this.kind = 9
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        BottomNavBar.initialIndex
        StringDecoder.m("dg==", "aJJS3llT")
        StringDecoder.m("J25EZTxz", "h8YkDX6K")
        // Clears all four relative paddings and returns the insets unconsumed, so later listeners
        // still see them.
        view.setPaddingRelative(0, 0, 0, 0)
        return insets
    }

    fun b(enabled: Boolean) {
    }

    /**
     * When FlacLibrary.isAvailable() returns true, this returns FlacExtractor's one-int
     * constructor, otherwise null; a null result from isAvailable also gives null, and
     * Class.forName throws ClassNotFoundException if the classes are absent.
     */
    fun a(): Constructor<*>? {
        return if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) {
            Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java).getConstructor(
                Int::class.javaPrimitiveType!!)
        } else null
    }

    /**
     * Maps each row after the cursor's current position to a TransportContext (backend name from
     * column 1, priority code from column 2, optional Base64 extras from column 3), so the cursor
     * should start before its first row.
     */
    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        val list = ArrayList<Any?>()
        while (cursor.moveToNext()) {
            // A null backend name aborts the whole mapping instead of skipping the row.
            val backendName = cursor.getString(1) ?: throw NullPointerException("Null backendName")
            val priority = PriorityMapping.valueOf(cursor.getInt(2))
            val encodedExtras = cursor.getString(3)
            // Flag 0 is Base64.DEFAULT; a null column gives null extras, not an empty array.
            val extras = if (encodedExtras == null) null else Base64.decode(encodedExtras, 0)
            list.add(TransportContext.builder().setBackendName(backendName).setExtras(extras).setPriority(priority).build())
        }
        return list
    }

    override fun reply(value: Any?) {
        val pending = PluginState.pending
    }

    /**
     * Builds DefaultVideoFrameProcessor.Factory through its nested Builder by reflection, so no
     * compile-time reference to that class is needed; any lookup, instantiation or cast failure is
     * rethrown as IllegalStateException wrapping the cause.
     */
    override fun get(): Any {
        try {
            val builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor\$Factory\$Builder")
            val builder = builderClass.getConstructor().newInstance()
            val instance = builderClass.getMethod("build").invoke(builder) as Any
            return instance as VideoFrameProcessor.Factory
        } catch (e: Exception) {
            throw IllegalStateException(e)
        }
    }

    /**
     * Rejecting every frame means an Id3Decoder given this predicate decodes none.
     */
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return false
    }

    /**
     * Kind 6 sends a Player.Listener an unexpected playback error wrapping a release timeout, with
     * error code 1003; every other kind only casts the target, so a non-AnalyticsListener throws
     * ClassCastException.
     */
    override fun invoke(target: Any) {
        when (kind) {
            6 -> {
                val listener = target as Player.Listener
                val timeout = ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE)
                listener.onPlayerError(ExoPlaybackException.createForUnexpected(timeout, 1003))
            }
            8 -> target as AnalyticsListener
            9 -> target as AnalyticsListener
            10 -> target as AnalyticsListener
            11 -> target as AnalyticsListener
            else -> target as AnalyticsListener
        }
    }

    override fun create(container: ComponentContainer): Any? {
        return when (kind) {
            13 -> FirebaseSessionsRegistrar.a(container)
            else -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        }
    }

    /**
     * Kind 3 rebuilds a MediaItem.LocalConfiguration, any other kind a Timeline.Window.
     */
    fun g(bundle: Bundle): Any {
        // media3 no longer has Bundleable creators; its own fromBundle reads the same keys.
        return when (kind) {
            3 -> MediaItem.LocalConfiguration.fromBundle(bundle)
            else -> Timeline.Window.fromBundle(bundle)
        }
    }

    /**
     * Each branch replies once: a one-element list holding null on success, or
     * MiscUtils.getErrorDetails(throwable) when the work throws.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            19 -> {
                val receiver = MessageApi.Receiver
                StringDecoder.m("PGVHbHk=", "QQwN4uQv")
                // The cast sits outside the try, so a message that is not a list with a String
                // first element throws and no reply is sent.
                val argument = (message as List<*>)[0] as String
                val result = try {
                    receiver.onMessage(argument)
                    listOf(null)
                } catch (throwable: Throwable) {
                    MiscUtils.getErrorDetails(throwable)
                }
                reply.reply(result)
            }
            else -> {
                StringDecoder.m("PmU1bHk=", "jSvvRsdt")
                val result = try {
                    // With no activity in the holder nothing runs, yet success is still replied.
                    val activity: SplashApi? = SplashApi.Holder.activity
                    if (activity != null) {
                        // While in the background, navigation is postponed instead of run.
                        if (activity.inBackground && !activity.navigating) {
                            // When navigating is already true, navigateNext runs even in the
                            // background.
                            activity.pendingNavigation = true
                        } else {
                            activity.navigateNext()
                        }
                    }
                    listOf(null)
                } catch (throwable: Throwable) {
                    MiscUtils.getErrorDetails(throwable)
                }
                reply.reply(result)
            }
        }
    }

    companion object {
        /** Returns the value when it is 1 to 4; any other value throws. */
        @JvmStatic
        fun validateMode(value: Int): Int {
            return when (value) {
                1 -> {
                    1
                }
                2 -> {
                    2
                }
                3 -> {
                    3
                }
                4 -> {
                    4
                }
                else -> {
                    // For example, 0 or 5 throws NullPointerException.
                    throw NullPointerException()
                }
            }
        }

        @JvmStatic
        fun joinParts(first: String?, second: String?, third: String?, fourth: String?): String {
            // Null parts after the first are appended as the text null, so ("a", null, "b", "c")
            // gives "anullbc"; a null first throws NullPointerException in the constructor.
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun logAdEvent(suffix: String?, prefix: String, tag: String?) {
            // A null suffix becomes the text null, so (null, "x", t) logs "xnull".
            zzea.zzf(tag, prefix.plus(suffix.toString()))
        }

        @JvmStatic
        fun logEvent(first: String?, second: String?, tag: String?) {
            // A null tag becomes an empty string; a null second is appended as null, while a null
            // first throws.
            Log.w(tag.orEmpty(), StringBuilder(first).append(second).toString())
        }
    }
}
