package adapters

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.text.Layout
import android.util.Base64
import android.util.JsonReader
import androidx.datastore.preferences.protobuf.s_2
import app.analytics.Analytics
import app.analytics.FlagItem
import app.analytics.LazyFlagHolder
import app.billing.IapManager
import app.util.MiscUtils
import captions.Caption
import cloud.dalvetec.ByteString
import com.google.android.gms.common.util.DefaultClock
import com.google.android.recaptcha.internal.zzhh
import listeners.SheetListener
import loading.LoadDetails
import loading.LoadEventInfo
import messaging.MessageChannel
import messaging.Reply
import playback.PlaybackListener
import player.AdSchedule
import player.BundleableBase
import player.MediaDetails
import player.Rating
import player.TrackGroup
import player.TrackOverride
import plugins.PluginBinding
import plugins.PluginHost
import primitives.IntArrays
import report.FileContents
import java.io.IOException
import java.util.Collections

/**
 * Members that stood in LogBuilder's merged class but belong to library internals (Flutter haptic feedback
 * types and plugin detach, Flutter message handlers of another version of the app's channels, Crashlytics
 * file contents parsing, media3 bundle factories, a reCAPTCHA hash, measurement clock, remote log reporting);
 * nothing in the app calls them or builds one of these kinds. Kept here, out of LogBuilder, as they were;
 * the type number picks the case as before.
 */
class LogBuilderInternals(@JvmField val type: Int) : JsonParsing.ObjectParser, BundleableBase.Creator, SheetListener.Event,
    MessageChannel.Handler, PluginHost.DetachListener {

    constructor(value: Int, time: Long, eventInfo: PlaybackListener.EventInfo) : this(12)

    constructor(eventInfo: PlaybackListener.EventInfo, value: Int) : this(13)

    constructor(
        eventInfo: PlaybackListener.EventInfo,
        loadEventInfo: LoadEventInfo,
        loadDetails: LoadDetails,
    ) : this(14)

    constructor(eventInfo: PlaybackListener.EventInfo, flag: Boolean) : this(15)

    companion object {

        @JvmStatic
        fun parseHapticFeedbackType(str: String?): Int {
            for (i in s_2.b(5)) {
                var str2: String? = null
                // value 1 has no name and matches only null
                if (i != 1) {
                    when (i) {
                        2 -> str2 = "HapticFeedbackType.lightImpact"
                        3 -> str2 = "HapticFeedbackType.mediumImpact"
                        4 -> str2 = "HapticFeedbackType.heavyImpact"
                        5 -> str2 = "HapticFeedbackType.selectionClick"
                        else -> throw NullPointerException()
                    }
                }
                if (str2 == null && str == null || str2 != null && str2 == str) {
                    return i
                }
            }
            throw NoSuchFieldException(
                FileNameUtil.concat(
                    "No such HapticFeedbackType: ",
                    str
                )
            )
        }

        @JvmStatic
        fun combineHash(i2: Int, i3: Int, i4: Int): Int {
            return zzhh.zzy(i2) + i3 + i4
        }

        @JvmStatic
        fun putCurrentTime(clock: DefaultClock, bundle: Bundle, str: String) {
            bundle.putLong(str, System.currentTimeMillis())
        }

        @JvmStatic
        fun appendAndReport(
            builder: StringBuilder,
            str: String,
            str2: String,
            str3: String,
            manager: IapManager,
        ) {

            builder.append(str)
            builder.append(ByteString.string(str2, str3))
            var message: String = builder.toString()
            IapManager.logRemote(message)
        }

    }

    override fun onMessage(obj: Any?, reply: Reply) {
        when (type) {
            18 -> {
                ByteString.string("", "")
                val list = obj as List<*>
                val str = list[0] as String
                val str2 = list[1] as String
                val result: List<*>? = try {
                    val map = Analytics.cache
                    if (map.containsKey(str)) {
                        val controller = map[str] as FlagItem?
                        if (controller != null) {
                            if (str2.length > 0) {
                                controller.activate()
                            } else {
                                controller.deactivate()
                            }
                        }
                    }
                    listOf<Any?>(null)
                } catch (th: Throwable) {
                    MiscUtils.getErrorDetails(th)
                }

                reply.reply(result)
            }

            else -> {
                ByteString.string("", "")
                val result: List<*>? = try {
                    listOf<Any?>(LazyFlagHolder.Holder.splashActivity?.shouldShowGuide())
                } catch (th: Throwable) {
                    MiscUtils.getErrorDetails(th)
                }

                reply.reply(result)
            }
        }
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        var filename: String? = null
        var contents: ByteArray? = null

        reader.beginObject()

        while (reader.hasNext()) {
            val nextName = reader.nextName()
            when (nextName) {
                "filename" -> {
                    val nextString = reader.nextString()
                    filename = nextString
                    if (nextString == null) {
                        throw NullPointerException("Null filename")
                    }
                }

                "contents" -> {
                    val decode = Base64.decode(reader.nextString(), 2)
                    contents = decode
                    if (decode == null) {
                        throw NullPointerException("Null contents")
                    }
                }

                else -> {
                    reader.skipValue()
                }
            }
        }

        reader.endObject()


        var str = if (filename == null) " filename" else ""
        if (contents == null) {
            str += " contents"
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return FileContents(filename!!, contents!!)


    }

    override fun onDetached(binding: PluginBinding) {

    }

    override fun fromBundle(bundle: Bundle): BundleableBase = when (type) {
        4 -> {
            val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(AdSchedule.KEY_GROUPS)
            var ar: Array<AdSchedule.Group?>? = null
            val arLen1 = parcelableArrayList?.size ?: -1

            ar =
                if (parcelableArrayList == null) arrayOf() else Array(arLen1) { i2 -> AdSchedule.Group.CREATOR.fromBundle(parcelableArrayList.get(i2)) as AdSchedule.Group? }
            AdSchedule(
                ar,
                bundle.getLong(AdSchedule.KEY_RESUME_POSITION_US, 0),
                // unset time
                bundle.getLong(AdSchedule.KEY_CONTENT_DURATION_US, -9223372036854775807L),
                bundle.getInt(AdSchedule.KEY_REMOVED_GROUP_COUNT, 0)
            )
        }

        5 -> {


            val builder = MediaDetails.Builder()
            builder.title = bundle.getCharSequence(MediaDetails.KEY_TITLE)
            builder.artist = bundle.getCharSequence(MediaDetails.KEY_ARTIST)
            builder.albumTitle = bundle.getCharSequence(MediaDetails.KEY_ALBUM_TITLE)
            builder.albumArtist = bundle.getCharSequence(MediaDetails.KEY_ALBUM_ARTIST)
            builder.displayTitle = bundle.getCharSequence(MediaDetails.KEY_DISPLAY_TITLE)
            builder.subtitle = bundle.getCharSequence(MediaDetails.KEY_SUBTITLE)
            builder.description = bundle.getCharSequence(MediaDetails.KEY_DESCRIPTION)
            val byteArray = bundle.getByteArray(MediaDetails.KEY_ARTWORK_DATA)
            val i2 = MediaDetails.KEY_ARTWORK_DATA_TYPE
            val i = if (bundle.containsKey(i2)) bundle.getInt(i2) else null
            builder.artworkData = byteArray?.clone()
            builder.artworkDataType = i
            builder.artworkUri = bundle.getParcelable<Uri>(MediaDetails.KEY_ARTWORK_URI)
            builder.writer = bundle.getCharSequence(MediaDetails.KEY_WRITER)
            builder.composer = bundle.getCharSequence(MediaDetails.KEY_COMPOSER)
            builder.conductor = bundle.getCharSequence(MediaDetails.KEY_CONDUCTOR)
            builder.genre = bundle.getCharSequence(MediaDetails.KEY_GENRE)
            builder.compilation = bundle.getCharSequence(MediaDetails.KEY_COMPILATION)
            builder.station = bundle.getCharSequence(MediaDetails.KEY_STATION)
            builder.extras = bundle.getBundle(MediaDetails.KEY_EXTRAS)
            val str = MediaDetails.KEY_USER_RATING
            if (bundle.containsKey(str)) {
                val bundle2 = bundle.getBundle(str)
                if (bundle2 != null) {
                    builder.userRating = Rating.CREATOR.fromBundle(bundle2) as Rating?
                }
            }
            val str2 = MediaDetails.KEY_OVERALL_RATING
            if (bundle.containsKey(str2)) {
                val bundle3 = bundle.getBundle(str2)
                if (bundle3 != null) {
                    builder.overallRating = Rating.CREATOR.fromBundle(bundle3) as Rating?
                }
            }
            val str3 = MediaDetails.KEY_TRACK_NUMBER
            if (bundle.containsKey(str3)) {
                builder.trackNumber = bundle.getInt(str3)
            }
            val str4 = MediaDetails.KEY_TOTAL_TRACK_COUNT
            if (bundle.containsKey(str4)) {
                builder.totalTrackCount = bundle.getInt(str4)
            }
            val str5 = MediaDetails.KEY_FOLDER_TYPE
            if (bundle.containsKey(str5)) {
                builder.folderType = bundle.getInt(str5)
            }
            val str6 = MediaDetails.KEY_IS_BROWSABLE
            if (bundle.containsKey(str6)) {
                builder.isBrowsable = bundle.getBoolean(str6)
            }
            val str7 = MediaDetails.KEY_IS_PLAYABLE
            if (bundle.containsKey(str7)) {
                builder.isPlayable = bundle.getBoolean(str7)
            }
            val str8 = MediaDetails.KEY_RECORDING_YEAR
            if (bundle.containsKey(str8)) {
                builder.recordingYear = bundle.getInt(str8)
            }
            val str9 = MediaDetails.KEY_RECORDING_MONTH
            if (bundle.containsKey(str9)) {
                builder.recordingMonth = bundle.getInt(str9)
            }
            val str10 = MediaDetails.KEY_RECORDING_DAY
            if (bundle.containsKey(str10)) {
                builder.recordingDay = bundle.getInt(str10)
            }
            val str11 = MediaDetails.KEY_RELEASE_YEAR
            if (bundle.containsKey(str11)) {
                builder.releaseYear = bundle.getInt(str11)
            }
            val str12 = MediaDetails.KEY_RELEASE_MONTH
            if (bundle.containsKey(str12)) {
                builder.releaseMonth = bundle.getInt(str12)
            }
            val str13 = MediaDetails.KEY_RELEASE_DAY
            if (bundle.containsKey(str13)) {
                builder.releaseDay = bundle.getInt(str13)
            }
            val str14 = MediaDetails.KEY_DISC_NUMBER
            if (bundle.containsKey(str14)) {
                builder.discNumber = bundle.getInt(str14)
            }
            val str15 = MediaDetails.KEY_TOTAL_DISC_COUNT
            if (bundle.containsKey(str15)) {
                builder.totalDiscCount = bundle.getInt(str15)
            }
            val str16 = MediaDetails.KEY_MEDIA_TYPE
            if (bundle.containsKey(str16)) {
                builder.mediaType = bundle.getInt(str16)
            }
            MediaDetails(
                builder
            )
        }

        6 -> {
            val trackGroup = TrackGroup.CREATOR.fromBundle(
                bundle.getBundle(
                    TrackOverride.KEY_GROUP
                )!!
            ) as TrackGroup?
            val indices = bundle.getIntArray(TrackOverride.KEY_INDICES)!!
            TrackOverride(
                trackGroup,
                if (indices.isEmpty()) Collections.emptyList<Int>()
                else IntArrays.ListView(indices, 0, indices.size)
            )
        }

        else -> {


            val builder = Caption.Builder()

            val charSequence = bundle.getCharSequence(Caption.KEY_TEXT)
            if (charSequence != null) {
                builder.text = charSequence
            }
            val alignment = bundle.getSerializable(Caption.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
            if (alignment != null) {
                builder.textAlignment = alignment
            }
            val alignment2 = bundle.getSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
            if (alignment2 != null) {
                builder.multiRowAlignment = alignment2
            }
            val bitmap = bundle.getParcelable<Bitmap?>(Caption.KEY_BITMAP)
            if (bitmap != null) {
                builder.bitmap = bitmap
            }
            val str17 = Caption.KEY_LINE
            if (bundle.containsKey(str17)) {
                val str18 = Caption.KEY_LINE_TYPE

                if (bundle.containsKey(str18)) {

                    var f = bundle.getFloat(str17)
                    var i = bundle.getInt(str18)

                    builder.line = f
                    builder.lineType = i
                }
            }
            val str19 = Caption.KEY_LINE_ANCHOR
            if (bundle.containsKey(str19)) {
                builder.lineAnchor = bundle.getInt(str19)
            }
            val str20 = Caption.KEY_POSITION
            if (bundle.containsKey(str20)) {
                builder.position = bundle.getFloat(str20)
            }
            val str21 = Caption.KEY_POSITION_ANCHOR
            if (bundle.containsKey(str21)) {
                builder.positionAnchor = bundle.getInt(str21)
            }
            val str22 = Caption.KEY_TEXT_SIZE
            if (bundle.containsKey(str22)) {
                val str23 = Caption.KEY_TEXT_SIZE_TYPE
                if (bundle.containsKey(str23)) {

                    var f = bundle.getFloat(str22)
                    var i = bundle.getInt(str23)

                    builder.textSize = f
                    builder.textSizeType = i
                }
            }
            val str24 = Caption.KEY_SIZE
            if (bundle.containsKey(str24)) {
                builder.size = bundle.getFloat(str24)
            }
            val str25 = Caption.KEY_BITMAP_HEIGHT
            if (bundle.containsKey(str25)) {
                builder.bitmapHeight = bundle.getFloat(str25)
            }
            val str26 = Caption.KEY_WINDOW_COLOR
            if (bundle.containsKey(str26)) {
                builder.windowColor = bundle.getInt(str26)
                builder.windowColorSet = true
            }
            if (!bundle.getBoolean(
                    Caption.KEY_WINDOW_COLOR_SET,
                    false
                )
            ) {
                builder.windowColorSet = false
            }
            val str27 = Caption.KEY_VERTICAL_TYPE
            if (bundle.containsKey(str27)) {
                builder.verticalType = bundle.getInt(str27)
            }
            val str28 = Caption.KEY_SHEAR_DEGREES
            if (bundle.containsKey(str28)) {
                builder.shearDegrees = bundle.getFloat(str28)
            }
            builder.build()
        }
    }

    override fun invoke(p0: Any?) {
        val listener = (p0) as PlaybackListener
    }
}