package autoclicker.clicker.clickerapp.autoclickerforgames.data.sync

import com.zjlib.kotpref.spinfo.SpInfo
import org.json.JSONException
import org.json.JSONObject
import prefs.SyncPrefs
import serialization.SpInfoJson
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
		SyncPrefs.store.setSpInfo(StringDecoder.decode("", ""), info)
		intSetting6 = info
	}

	@Throws(JSONException::class)
	fun toJson(): String {
        val json = JSONObject()
		json.put(StringDecoder.decode("", ""), SpInfoJson.intToJson(intSetting1))
		json.put(StringDecoder.decode("", ""), SpInfoJson.intToJson(intSetting2))
		json.put(StringDecoder.decode("", ""), SpInfoJson.intToJson(intSetting3))
		json.put(StringDecoder.decode("", ""), SpInfoJson.intToJson(intSetting4))
		json.put(StringDecoder.decode("", ""), SpInfoJson.intToJson(intSetting5))
		json.put(StringDecoder.decode("", ""), SpInfoJson.intToJson(intSetting6))

		json.put(StringDecoder.decode("", ""), SpInfoJson.booleanToJson(flagSetting1))
		json.put(StringDecoder.decode("", ""), SpInfoJson.intToJson(intSetting7))
		json.put(StringDecoder.decode("", ""), SpInfoJson.intToJson(intSetting8))
		json.put(StringDecoder.decode("", ""), SpInfoJson.floatToJson(floatSetting1))
		json.put(StringDecoder.decode("", ""), SpInfoJson.floatToJson(floatSetting2))

		json.put(StringDecoder.decode("", ""), SpInfoJson.booleanToJson(flagSetting2))
		val textKey = StringDecoder.decode("", "")
		val textJson = JSONObject()
		textJson.put(StringDecoder.decode("", ""), textSetting.value)
		textJson.put(StringDecoder.decode("", ""), textSetting.updateTime)
		json.put(textKey, textJson)
        return json.toString()
    }
}
