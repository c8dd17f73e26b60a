package app.codec

import android.content.Context
import app.action.model.ClickTargetType
import app.action.model.NewActionEntity
import app.action.model.NewScenarioEntity
import app.action.model.NewScenarioWithActions
import app.data.action.ClickConverters
import app.plugin.util.StringDecoder
import app.scenario.ClickTiming
import app.scenario.Scenario
import app.settings.ConfigSetting
import app.util2.AdUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timedialog.TimeInputSheet.TimeInputDialog.CounterState
import userconfig.helper.AppSettings
import userconfig.helper.ClickPrefs
import userconfig.helper.ConfigSanitizer
import java.util.ArrayList
import java.util.LinkedHashMap

fun Scenario.buildRecord(gap: Long, swipe: Long, click: Long): ClickTiming {
    val activeConfig = ConfigSanitizer.getActiveConfig() ?: run {
        val name = try {
            ClickPrefs.getCachedName()
        } catch (e: Exception) {
            null
        }

        (name?.parseStats() ?: ConfigSanitizer.getDefaultConfig()).also {
            ConfigSanitizer.setActiveConfig(it)
        }
    }
    return if (this.mode == 1) {
        ClickTiming(
            activeConfig.gapShowType,
            0,
            gap,
            0,
            AppSettings.isCompactMode(),
            0,
            click
        )
    } else {
        ClickTiming(
            activeConfig.gapShowType,
            activeConfig.swipeShowType,
            gap,
            swipe,
            AppSettings.isCompactMode(),
            activeConfig.clickShowType,
            click
        )
    }

}

@Throws(JSONException::class)
fun parseItem(json: JSONObject, scenarioId: Long): NewActionEntity {
    val id = json.optLong(StringDecoder.decode("", ""), 0L)

    val typeStr = json.optString(StringDecoder.decode("", ""))

    val targetType = ClickTargetType.valueOf(typeStr)

    val delayAfter = json.optLong(StringDecoder.decode("", ""), 100L)
    val x = if (json.has(StringDecoder.decode("", ""))) json.getInt(StringDecoder.decode("", "")) else null
    val y = if (json.has(StringDecoder.decode("", ""))) json.getInt(StringDecoder.decode("", "")) else null
    val x1 = if (json.has(StringDecoder.decode("", ""))) json.getInt(StringDecoder.decode("", "")) else null
    val y1 = if (json.has(StringDecoder.decode("", "")))
        json.getInt(
            StringDecoder.decode(
                "",
                ""
            )
        ) else null
    val x2 = if (json.has(StringDecoder.decode("", "")))
        json.getInt(
            StringDecoder.decode(
                "",
                ""
            )
        ) else null
    val y2 = if (json.has(StringDecoder.decode("", "")))
        json.getInt(
            StringDecoder.decode(
                "",
                ""
            )
        ) else null
    val duration = json.optLong(StringDecoder.decode("", ""), 350L)
    val order = json.optInt(StringDecoder.decode("", ""), 1)
    val holdTime = json.optLong(StringDecoder.decode("", ""), 10L)

    val cgType = if (json.has(StringDecoder.decode("", "")))
        json.getInt(
            StringDecoder.decode(
                "",
                ""
            )
        ) else null
    val hgType = if (json.has(StringDecoder.decode("", "")))
        json.getInt(
            StringDecoder.decode(
                "",
                ""
            )
        ) else null

    val pathString = json.optString(StringDecoder.decode("", ""), "")
    val pathData = StringDecoder.toLinkedList(pathString)
    val pathDuration = json.optLong(StringDecoder.decode("", ""), 350L)

    val repeatCount = if (json.has(StringDecoder.decode("", ""))) json.getInt(StringDecoder.decode("", "")) else null

    return NewActionEntity(id, scenarioId, 0, targetType, delayAfter, x, y, holdTime, cgType, x1, y1, x2, y2, duration, hgType, pathData, pathDuration, repeatCount, order)
}

/** One action as an exported config carries it: the fields [parseItem] reads back, in its order. */
fun NewActionEntity.toJson(): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), id)
    json.put(StringDecoder.decode("", ""), type.name)
    json.put(StringDecoder.decode("", ""), gapNext)
    x?.let { json.put(StringDecoder.decode("", ""), it) }
    y?.let { json.put(StringDecoder.decode("", ""), it) }
    fromX?.let { json.put(StringDecoder.decode("", ""), it) }
    fromY?.let { json.put(StringDecoder.decode("", ""), it) }
    toX?.let { json.put(StringDecoder.decode("", ""), it) }
    toY?.let { json.put(StringDecoder.decode("", ""), it) }
    json.put(StringDecoder.decode("", ""), swipeDuration)
    json.put(StringDecoder.decode("", ""), repeatCount)
    json.put(StringDecoder.decode("", ""), clickDuration)
    cdShowType?.let { json.put(StringDecoder.decode("", ""), it) }
    sdShowType?.let { json.put(StringDecoder.decode("", ""), it) }
    irrPathData?.let { json.put(StringDecoder.decode("", ""), ClickConverters.pathDataToJson(it)) }
    json.put(StringDecoder.decode("", ""), irrSwipeDuration)
    isdShowType?.let { json.put(StringDecoder.decode("", ""), it) }
    return json
}

fun Scenario.describeStatus(context: Context): String {
    return when (this.cycleType) {
        0 -> context.resources.getString(R.string.once)
        1 -> {
            AdUtils.formatDuration(context, this.cycleDuration)
        }

        else -> {
            // ValueBridge.formatAndLog (String.format, then a hidden log text), written out here.
            String.format(StringDecoder.decode("", ""), this.cycleReps,
                if (this.cycleReps == 1) context.getString(R.string.ref, "") else context.getString(R.string.reff, "")).also {
                StringDecoder.decode("Km83bVJ0Wy5sLik=", "OmkaUig0")
            }
        }
    }
}

fun String.containsString(list: ArrayList<String>?): Boolean {
    return list?.contains(this) ?: false
}

fun parseSettings(json: JSONObject): ClickTiming? {
    try {
        if (json.has(StringDecoder.decode("", "")) && json.has(StringDecoder.decode("", ""))) {
            return ClickTiming(json.optInt(StringDecoder.decode("", ""), 0), json.optInt(StringDecoder.decode("", ""), 0), json.optLong(StringDecoder.decode("", ""), 40L), json.optLong(StringDecoder.decode("", ""), 350L), json.optBoolean(StringDecoder.decode("", ""), false), json.optLong(StringDecoder.decode("", ""), 0L), json.optInt(StringDecoder.decode("", ""), 0), json.optLong(StringDecoder.decode("", ""), 10L))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null

}

fun String.parseSettingsMap(): LinkedHashMap<Long, ClickTiming> {
    val map = LinkedHashMap<Long, ClickTiming>()
    if (this.isEmpty()) return map

    try {
        val json = JSONObject(this)
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.isNullOrEmpty()) continue

            val value = json[key]


            val withName = parseSettings(value as JSONObject)
            if (withName != null) {
                map[key.toLong()] = withName
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return map
}

/** [parseStats] for callers that pass the text as an argument. */
@JvmName("parseStatsOf")
fun parseStats(json: String): ConfigSetting? = json.parseStats()

fun String.parseStats(): ConfigSetting? {
    try {
        if (this.isEmpty()) return null

        val json = JSONObject(this)
        val gap = json.getLong(StringDecoder.decode("", ""))
        val duration = json.getLong(StringDecoder.decode("", ""))
        val delay = json.getLong(StringDecoder.decode("", ""))
        val clickDuration = json.getLong(StringDecoder.decode("", ""))
        val shouldClick = json.getBoolean(StringDecoder.decode("", ""))
        val cycleType = json.getInt(StringDecoder.decode("", ""))
        val cycleTime = json.getInt(StringDecoder.decode("", ""))
        val repeat = json.optInt(StringDecoder.decode("", ""), 0)
        val isAnti = json.optInt(StringDecoder.decode("", ""), 0)
        val holdTime = json.optLong(StringDecoder.decode("", ""), 10L)
        val pathTime = json.optInt(StringDecoder.decode("", ""), 0)
        return ConfigSetting(
            gap, repeat, duration, holdTime, pathTime, delay, isAnti, shouldClick, cycleType, clickDuration, cycleTime
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun encodeList(list: ArrayList<Pair<Scenario, List<NewActionEntity>>>): String {
    if (list.isEmpty()) {
        return ""
    } else if (list.size == 1) {
        return list.first().let { it.first.encodeItem(it.second) }
    } else {
        try {
            val array = JSONArray()
            for (item in list) {
                array.put(item.first.encodeItem(item.second))
            }
            return array.toString()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return ""
    }
}

fun Scenario.encodeItem(actions: List<NewActionEntity>?): String {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), name)
    json.put(StringDecoder.decode("", ""), mode)
    json.put(StringDecoder.decode("", ""), gapBetweenCycles)
    json.put(StringDecoder.decode("", ""), isCycle)
    json.put(StringDecoder.decode("", ""), cycleType)
    json.put(StringDecoder.decode("", ""), cycleDuration)
    json.put(StringDecoder.decode("", ""), cycleReps)
    json.put(StringDecoder.decode("", ""), targetPackageName ?: "")
    if (actions != null) {
        val array = JSONArray()
        for (item in actions) {
            array.put(item.toJson())
        }
        json.put(StringDecoder.decode("", ""), array)
    }
    val set = this.info
    if (set != null) {
        val json1 = JSONObject()
        json1.put(StringDecoder.decode("", ""), set.gapShowType)
        json1.put(StringDecoder.decode("", ""), set.sdShowType)
        json1.put(StringDecoder.decode("", ""), set.gap)
        json1.put(StringDecoder.decode("", ""), set.sd)
        json1.put(StringDecoder.decode("", ""), set.isAnti)
        json1.put(StringDecoder.decode("", ""), set.time)
        json1.put(StringDecoder.decode("", ""), set.cdShowType)
        json1.put(StringDecoder.decode("", ""), set.cd)
        json.put(StringDecoder.decode("", ""), json1)
    }
    return json.toString()
}

fun ConfigSetting.encodeStats(): String {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), gapBetweenAct)
    json.put(StringDecoder.decode("", ""), gapShowType)
    json.put(StringDecoder.decode("", ""), gapBetweenCyc)
    json.put(StringDecoder.decode("", ""), clickDuration)
    json.put(StringDecoder.decode("", ""), clickShowType)
    json.put(StringDecoder.decode("", ""), swipeDuration)
    json.put(StringDecoder.decode("", ""), swipeShowType)
    json.put(StringDecoder.decode("", ""), isCycle)
    json.put(StringDecoder.decode("", ""), cycleType)
    json.put(StringDecoder.decode("", ""), cycleDuration)
    json.put(StringDecoder.decode("", ""), cycleReps)
    return json.toString()
}

fun String.parseItems(scenarioId: Long): ArrayList<NewActionEntity>? {
    if (this.isEmpty()) return null
    try {
        val json = JSONObject(this)
        if (json.has(StringDecoder.decode("", ""))) {
            val array = json.getJSONArray(StringDecoder.decode("", ""))
            val list = ArrayList<NewActionEntity>()
            for (i in 0 until array.length()) {
                val actionJson = array.getJSONObject(i)
                list.add(parseItem(actionJson, scenarioId))
            }
            return list
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun JSONObject.parseBundle(): NewScenarioWithActions? {
    try {
        val id = this.getLong(StringDecoder.decode("", ""))
        val name = this.getString(StringDecoder.decode("", ""))
        val mode = this.getInt(StringDecoder.decode("", ""))
        val gapCycle = this.getLong(StringDecoder.decode("", ""))
        val isCycle = this.getBoolean(StringDecoder.decode("", ""))
        val cycleDuration = this.getLong(StringDecoder.decode("", ""))
        val cycleType = this.getInt(StringDecoder.decode("", ""))
        val cycleReps = this.getInt(StringDecoder.decode("", ""))
        val startTime = this.getLong(StringDecoder.decode("", ""))
        val status = this.getInt(StringDecoder.decode("", ""))
        val targetPackage =
            this.optString(StringDecoder.decode("", ""), "")

        val scenario = NewScenarioEntity(id, mode, name, gapCycle, isCycle, cycleDuration, cycleType, cycleReps, startTime, status, targetPackageName = targetPackage)
        val actions = ArrayList<NewActionEntity>()
        if (this.has(StringDecoder.decode("", ""))) {
            val array = this.getJSONArray(StringDecoder.decode("", ""))
            for (i in 0 until array.length()) {
                val actionJson = array.getJSONObject(i)
                actions.add(parseItem(actionJson, scenario.id))
            }
        }
        return NewScenarioWithActions(scenario, actions)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

fun String.parseTask(): Scenario? {
    if (isEmpty()) return null
    try {
        val json = JSONObject(this)

        if (json.has(StringDecoder.decode("", "")) && json.has(StringDecoder.decode("", ""))) {
            val set = if (json.has(StringDecoder.decode("", ""))) {
                parseSettings(json.getJSONObject(StringDecoder.decode("", "")))
            } else if (json.has(StringDecoder.decode("", ""))) {
                parseSettings(json.getJSONObject(StringDecoder.decode("", "")))
            } else null
            val name = json.getString(StringDecoder.decode("", ""))
            val mode = json.getInt(StringDecoder.decode("", ""))
            val gapCycle = json.getLong(StringDecoder.decode("", ""))
            val isCycle = json.getBoolean(StringDecoder.decode("", ""))
            val cycleDuration = json.getLong(StringDecoder.decode("", ""))
            val cycleType = json.getInt(StringDecoder.decode("", ""))
            val cycleReps = json.getInt(StringDecoder.decode("", ""))
            val targetPackage = json.optString(StringDecoder.decode("", ""), "")

            return Scenario(0L, mode, name, gapCycle, isCycle, cycleDuration, cycleType, cycleReps, 0L, set, targetPackage)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun String.parseTaskList(): List<Pair<Scenario, List<NewActionEntity>?>> {
    if (isEmpty()) return emptyList()
    val task = this.parseTask()
    val list = ArrayList<Pair<Scenario, List<NewActionEntity>?>>()
    if (task == null) {
        try {
            val array = JSONArray(this)
            val size = array.length()
            if (size > 0) {
                for (i in 0 until size) {
                    val jsonStr = array.getString(i)
                    jsonStr.parseTask()?.also {
                        val actions = jsonStr.parseItems(it.id)
                        list.add(Pair(it, actions))
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    } else {
        val actions = this.parseItems(task.id)
        list.add(Pair(task, actions))
    }
    return list
}

fun Scenario.applyConfig(configData: CounterState) {
    when (configData.mode) {
        0 -> {
            this.cycleType = 0
        }

        1 -> {
            this.cycleType = 1
            this.cycleDuration = configData.settings?.cycleDuration ?: configData.defaults.cycleDuration
        }

        2 -> {
            this.cycleType = 2
            this.cycleReps = configData.count
        }
    }
}

fun Scenario.copyFrom(newValue: Scenario) {
    isCycle = true
    newValue.isCycle = true
    when (newValue.cycleType) {
        0 -> {
            cycleType = 0
        }

        1 -> {
            cycleType = 1
            cycleDuration = newValue.cycleDuration
        }

        2 -> {
            cycleType = 2
            cycleReps = newValue.cycleReps
        }
    }
    if (info == null) {
        info = newValue.info
    } else if (newValue.info != null) {
        info?.cdShowType = newValue.info!!.cdShowType
        info?.sd = newValue.info!!.sd
        info?.gapShowType = newValue.info!!.gapShowType
        info?.sdShowType = newValue.info!!.sdShowType
        info?.isAnti = newValue.info!!.isAnti
        info?.gap = newValue.info!!.gap
        info?.cd = newValue.info!!.cd
    }
}
