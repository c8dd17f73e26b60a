package app.data.action

import app.scenario.ClickTiming
import app.scenario.GestureRecord
import org.json.JSONArray
import org.json.JSONObject

/**
 * Room type converters of the scenario database: a scenario's timing info (ClickTiming) is kept as a
 * JSON object, an irregular swipe's strokes (GestureRecord list) as a JSON array; a missing list is
 * stored as the text "null".
 */
object ClickConverters {

    @JvmStatic
    fun infoToJson(info: ClickTiming?): String? {
        if (info == null) return null
        return JSONObject()
            .put("gapShowType", info.gapShowType)
            .put("sdShowType", info.sdShowType)
            .put("gap", info.gap)
            .put("sd", info.sd)
            .put("isAnti", info.isAnti)
            .put("time", info.time)
            .put("cdShowType", info.cdShowType)
            .put("cd", info.cd)
            .toString()
    }

    @JvmStatic
    fun jsonToInfo(text: String?): ClickTiming? {
        if (text == null || text == "null") return null
        val json = JSONObject(text)
        return ClickTiming(
            json.optInt("gapShowType"),
            json.optInt("sdShowType"),
            json.optLong("gap"),
            json.optLong("sd"),
            json.optBoolean("isAnti"),
            json.optLong("time"),
            json.optInt("cdShowType"),
            json.optLong("cd")
        )
    }

    @JvmStatic
    fun pathDataToJson(records: List<GestureRecord>?): String {
        if (records == null) return "null"
        val array = JSONArray()
        for (record in records) {
            val points = JSONArray()
            for (point in record.paths) {
                points.put(JSONArray().put(point.first).put(point.second))
            }
            array.put(
                JSONObject()
                    .put("startDelay", record.startDelay)
                    .put("duration", record.duration)
                    .put("paths", points)
            )
        }
        return array.toString()
    }

    @JvmStatic
    fun jsonToPathData(text: String): List<GestureRecord>? {
        if (text == "null") return null
        val array = JSONArray(text)
        val records = ArrayList<GestureRecord>(array.length())
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i)
            val points = json.getJSONArray("paths")
            val paths = ArrayList<Pair<Int, Int>>(points.length())
            for (j in 0 until points.length()) {
                val point = points.getJSONArray(j)
                paths.add(Pair(point.getInt(0), point.getInt(1)))
            }
            records.add(GestureRecord(json.getLong("startDelay"), json.getLong("duration"), paths))
        }
        return records
    }
}
