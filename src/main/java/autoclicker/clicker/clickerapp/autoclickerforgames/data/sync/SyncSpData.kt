package autoclicker.clicker.clickerapp.autoclickerforgames.data.sync

import app.model.SpInfo
import org.json.JSONException
import org.json.JSONObject
import userconfig.helper.AppSettings
import app.util.MiscUtils
import app.plugin.util.StringDecoder

class SyncSpData {
    lateinit var intSetting1: SpInfo<Int>
    lateinit var intSetting2: SpInfo<Int>
    lateinit var intSetting3: SpInfo<Int>
    lateinit var intSetting4: SpInfo<Int>
    lateinit var intSetting5: SpInfo<Int>
    lateinit var intSetting6: SpInfo<Int>
    lateinit var flagSetting1: SpInfo<Boolean>
    lateinit var intSetting7: SpInfo<Int>
    lateinit var intSetting8: SpInfo<Int>
    lateinit var floatSetting1: SpInfo<Float>
    lateinit var floatSetting2: SpInfo<Float>
    lateinit var flagSetting2: SpInfo<Boolean>
    lateinit var textSetting: SpInfo<String>

    companion object {

		// Returns the more recently updated info; the local one wins ties and when neither was ever updated.
		@JvmStatic
		fun newerInfo(localInfo: SpInfo<*>, info: SpInfo<*>): SpInfo<*> {
			return if (localInfo.updateTime == 0L && info.updateTime == 0L) {
				localInfo
			} else {
				if (info.updateTime > localInfo.updateTime) {
					info
				} else {
					localInfo
				}
			}
        }
    }

	fun persistIntSetting(info: SpInfo<Int>) {
		AppSettings.setSpInfo(StringDecoder.decode("", ""), info)
		intSetting6 = info
	}

	@Throws(JSONException::class)
	fun toJson(): String {
        val json = JSONObject()
		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(intSetting1))
		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(intSetting2))
		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(intSetting3))
		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(intSetting4))
		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(intSetting5))
		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(intSetting6))

		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonSecondary(flagSetting1))
		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(intSetting7))
		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonPrimary(intSetting8))
		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonTertiary(floatSetting1))
		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonTertiary(floatSetting2))

		json.put(StringDecoder.decode("", ""), MiscUtils.toJsonSecondary(flagSetting2))
		val textKey = StringDecoder.decode("", "")
		val textJson = JSONObject()
		textJson.put(StringDecoder.decode("", ""), textSetting.value)
		textJson.put(StringDecoder.decode("", ""), textSetting.updateTime)
		json.put(textKey, textJson)
        return json.toString()
    }
}
