package kotpref.coroutine

import app.model.SpInfo
import app.plugin.util.StringDecoder
import app.util.MiscUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.data.sync.SyncSpData
import org.json.JSONException
import org.json.JSONObject
import userconfig.helper.AppSettings

/**
 * The synced settings of the app, each with the time of its last update, as AppSyncWorker merges
 * them with the cloud backup (the fuller form of [SyncSpData]).
 */
class StoreModel {
    lateinit var primaryCount: SpInfo<*>
    lateinit var secondaryCount: SpInfo<*>
    lateinit var tertiaryCount: SpInfo<*>
    lateinit var quaternaryCount: SpInfo<*>
    lateinit var quinaryCount: SpInfo<*>
    lateinit var sextaCount: SpInfo<*>
    lateinit var septaCount: SpInfo<*>
    lateinit var octaCount: SpInfo<*>
    lateinit var flagOne: SpInfo<*>
    lateinit var flagTwo: SpInfo<*>
    lateinit var countNine: SpInfo<*>
    lateinit var countTen: SpInfo<*>
    lateinit var ratioOne: SpInfo<*>
    lateinit var ratioTwo: SpInfo<*>
    lateinit var flagThree: SpInfo<*>
    lateinit var label: SpInfo<*>

    companion object {
        /** The more recently updated info; the local one wins ties and when neither was ever updated. */
        @JvmStatic
        fun pickNewer(localInfo: SpInfo<*>, info: SpInfo<*>): SpInfo<*> = SyncSpData.newerInfo(localInfo, info)
    }

    /** Keeps [info] as the sixth count and stores it with its update time. */
    fun updateSextaCount(info: SpInfo<*>) {
        AppSettings.setSpInfo(StringDecoder.decode("", ""), info)
        sextaCount = info
    }

    @Throws(JSONException::class)
    fun toJson(): String {
        val json = JSONObject()
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(primaryCount))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(secondaryCount))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(tertiaryCount))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(quaternaryCount))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(quinaryCount))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(sextaCount))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(septaCount))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(octaCount))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonSecondary(flagOne))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonSecondary(flagTwo))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(countNine))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(countTen))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonTertiary(ratioOne))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonTertiary(ratioTwo))
        json.put(StringDecoder.decode("", ""), MiscUtils.toJsonSecondary(flagThree))
        val labelJson = JSONObject()
        labelJson.put(StringDecoder.decode("", ""), label.value)
        labelJson.put(StringDecoder.decode("", ""), label.updateTime)
        json.put(StringDecoder.decode("", ""), labelJson)
        return json.toString()
    }
}
