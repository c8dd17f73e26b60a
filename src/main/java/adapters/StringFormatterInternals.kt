package adapters

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.util.JsonReader
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.analytics.LazyFlagHolder
import app.plugin.util.StringDecoder
import app.util.MiscUtils
import cloud.dalvetec.ByteString
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.play_billing.zzby
import com.google.firebase.datatransport.TransportRegistrar
import components.DependencyContainer
import components.ResultCallback
import factory.DefaultComponent
import functions.Transformer
import functions.ValueSupplier
import listeners.SheetListener
import media.MediaEntry
import messaging.MessageChannel
import messaging.Reply
import playback.PlaybackListener
import playback.SessionRegistry
import player.BundleableBase
import player.PlayableItem
import player.Rating
import player.ToggleRating
import report.NativeLibraryInfo
import sessions.SessionManager
import timing.TimedSample
import java.io.IOException

/**
 * Members that stood in StringFormatter's merged class but belong to library internals (media3 bundle
 * factories and sample times, Crashlytics native library parsing, Firebase transport and session ids,
 * Play Billing and GMS dynamic wrappers, RecyclerView's package-private exception label, Flutter message
 * handlers of another version of the app's channels); nothing in the app calls them or builds one of these
 * kinds. Kept here, out of StringFormatter, as they were; the type number picks the case as before.
 */
class StringFormatterInternals(@JvmField val type: Int) : JsonParsing.ObjectParser, ResultCallback,
    Transformer, BundleableBase.Creator, ValueSupplier, SheetListener.Event, SessionManager.Reference,
    MessageChannel.Handler {

    constructor(eventInfo: PlaybackListener.EventInfo, value: Any?, type: Int) : this(type)

    companion object {
        @JvmStatic
        fun combineHash(i2: Int, i3: Int, i4: Int): Int {
            return zzby.zzw(i2) + i3 + i4
        }

        @JvmStatic
        fun readBinderWrapper(parcel: Parcel): IObjectWrapper {
            val wrapper = IObjectWrapper.Stub.p0(parcel.readStrongBinder())
            parcel.recycle()
            return wrapper
        }

        @JvmStatic
        fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
            builder.append(view.exceptionLabel())
            return builder.toString()
        }
    }

    override fun release() {}


    override fun apply(obj: Any?): Any? = when (type) {
        2 -> obj as MediaEntry?
        // an unset time reads as zero
        else -> if ((obj as TimedSample).timeUs == -9223372036854775807L) 0L else obj.timeUs
    }

    override fun onMessage(obj: Any?, reply: Reply) {
        when (type) {
            20 -> {
                val handler = Analytics.MethodHandlerImpl.instance
                ByteString.string("", "")
                val list = obj as List<*>
                val str = list[0] as String

                val result: List<*>? = try {
                    val value = handler.getValue(str)
                    listOf<Any?>(value)
                } catch (th: Throwable) {
                    MiscUtils.getErrorDetails(th)
                }

                reply.reply(result)
            }

            else -> {
                ByteString.string("", "")
                val result: List<*>? = try {
                    LazyFlagHolder.Holder.splashActivity?.navigateNext()
                    listOf<Any?>(null)
                } catch (th: Throwable) {
                    MiscUtils.getErrorDetails(th)
                }

                reply.reply(result)
            }
        }
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        reader.beginObject()
        var arch: String? = null
        var libraryName: String? = null
        var buildId: String? = null

        while (reader.hasNext()) {
            val nextName = reader.nextName()
            when (nextName) {
                "libraryName" -> {
                    libraryName = reader.nextString()
                    if (libraryName == null) {
                        throw NullPointerException("Null libraryName")
                    }
                }

                "arch" -> {
                    arch = reader.nextString()
                    if (arch == null) {
                        throw NullPointerException("Null arch")
                    }
                }

                "buildId" -> {
                    buildId = reader.nextString()
                    if (buildId == null) {
                        throw NullPointerException("Null buildId")
                    }
                }

                else -> reader.skipValue()
            }
        }

        reader.endObject()

        var str = if (arch == null) " arch" else ""
        if (libraryName == null) {
            str += " libraryName"
        }

        if (buildId == null) {
            str = TextUtil.concat(str, " buildId")
        }

        if (str.isEmpty()) {
            return NativeLibraryInfo(arch!!, libraryName!!, buildId!!)
        }
        throw IllegalStateException("Missing required properties:$str")


    }

    override fun get(): Any = when (type) {
        11 -> DefaultComponent()

        else -> {
            val bArr = ByteArray(12)
            SessionRegistry.random.nextBytes(bArr)
            Base64.encodeToString(bArr, 10)
        }
    }

    override fun fromBundle(bundle: Bundle): BundleableBase = when (type) {
        5 -> {
            MiscUtils.checkArgument(bundle.getInt(Rating.KEY_TYPE, -1) == 0)
            if (bundle.getBoolean(
                    ToggleRating.KEY_RATED,
                    false
                )
            ) ToggleRating(bundle.getBoolean(ToggleRating.KEY_VALUE, false)) else ToggleRating()
        }

        else -> {
            val uri = bundle.getParcelable<Uri>(PlayableItem.Subtitle.KEY_URI)!!
            val str = bundle.getString(PlayableItem.Subtitle.KEY_MIME_TYPE)

            val str2 = bundle.getString(PlayableItem.Subtitle.KEY_LANGUAGE)
            val i = bundle.getInt(PlayableItem.Subtitle.KEY_SELECTION_FLAGS, 0)
            val i2 = bundle.getInt(PlayableItem.Subtitle.KEY_ROLE_FLAGS, 0)
            val string = bundle.getString(PlayableItem.Subtitle.KEY_LABEL)

            val builder = PlayableItem.Subtitle.Builder()
            builder.uri = uri
            builder.mimeType = str
            builder.language = str2
            builder.selectionFlags = i
            builder.roleFlags = i2
            builder.label = string
            builder.id = bundle.getString(PlayableItem.Subtitle.KEY_ID)
            PlayableItem.Subtitle(builder)
        }
    }

    override fun invoke(p0: Any?) {
        val listener = (p0) as PlaybackListener
    }

    override fun create(container: DependencyContainer): Any? {
        return TransportRegistrar.a(container)
    }

}