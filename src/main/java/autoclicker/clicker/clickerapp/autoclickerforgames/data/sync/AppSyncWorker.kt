package autoclicker.clicker.clickerapp.autoclickerforgames.data.sync

import androidx.core.backup.sync.ZipSyncUserDataWorker
import app.codec.parseBundle
import app.codec.parseSettingsMap
import app.codec.parseStats
import app.codec.toJson
import app.plugin.util.StringDecoder
import userconfig.helper.AppSettings
import userconfig.helper.ClickPrefs
import userconfig.helper.ConfigSanitizer
import userconfig.helper.UserConfigHelper
import kotlinx.coroutines.launch
import app.util.MiscUtils
import app.model.SpInfo
import org.json.JSONObject
import app.repository.ClickRepository
import app.action.model.NewActionEntity
import app.action.model.NewScenarioEntity
import app.action.model.NewScenarioWithActions
import app.scenario.ClickTiming
import org.json.JSONArray
import storage.FileStore
import kotpref.coroutine.StoreModel

class AppSyncWorker : ZipSyncUserDataWorker() {
    private var mergeScript: String = "";

    /**
     * 合并SharePreferences
     */
    private fun mergeAppSp(): Int {
        var model = StoreModel();
        val primaryKey = StringDecoder.decode("", "")
        model.primaryCount = SpInfo(AppSettings.readValue(-1, primaryKey), AppSettings.readLong(0L, primaryKey + StringDecoder.decode("", "")))
        val secondaryKey = StringDecoder.decode("", "")
        model.secondaryCount = SpInfo(AppSettings.readValue(-1, secondaryKey), AppSettings.readLong(0L, secondaryKey + StringDecoder.decode("", "")))
        val tertiaryKey = StringDecoder.decode("", "")
        model.tertiaryCount = SpInfo(AppSettings.readValue(-1, tertiaryKey), AppSettings.readLong(0L, tertiaryKey + StringDecoder.decode("", "")))
        val quaternaryKey = StringDecoder.decode("", "")
        model.quaternaryCount = SpInfo(AppSettings.readValue(-1, quaternaryKey), AppSettings.readLong(0L, quaternaryKey + StringDecoder.decode("", "")))
        val quinaryKey = StringDecoder.decode("", "")
        model.quinaryCount = SpInfo(AppSettings.readValue(-1, quinaryKey), AppSettings.readLong(0L, quinaryKey + StringDecoder.decode("", "")))
        val sextaKey = StringDecoder.decode("", "")
        model.sextaCount = SpInfo(AppSettings.readValue(-1, sextaKey), AppSettings.readLong(0L, sextaKey + StringDecoder.decode("", "")))
        val septaKey = StringDecoder.decode("", "")
        model.septaCount = SpInfo(AppSettings.readValue(-1, septaKey), AppSettings.readLong(0L, septaKey + StringDecoder.decode("", "")))
        val octaKey = StringDecoder.decode("", "")
        model.octaCount = SpInfo(AppSettings.readValue(-1, octaKey), AppSettings.readLong(0L, octaKey + StringDecoder.decode("", "")))
        val flagOneKey = StringDecoder.decode("", "")
        model.flagOne = SpInfo(AppSettings.readValue(true, flagOneKey), AppSettings.readLong(0L, flagOneKey + StringDecoder.decode("", "")))
        val flagTwoKey = StringDecoder.decode("", "")
        model.flagTwo = SpInfo(AppSettings.readValue(true, flagTwoKey), AppSettings.readLong(0L, flagTwoKey + StringDecoder.decode("", "")))
        val countNineKey = StringDecoder.decode("", "")
        model.countNine = SpInfo(AppSettings.readValue(AppSettings.defaultMenuPosition, countNineKey), AppSettings.readLong(0L, countNineKey + StringDecoder.decode("", "")))
        val countTenKey = StringDecoder.decode("", "")
        model.countTen = SpInfo(AppSettings.readValue(AppSettings.defaultMenuOffset, countTenKey), AppSettings.readLong(0L, countTenKey + StringDecoder.decode("", "")))
        val ratioOneKey = StringDecoder.decode("", "")
        model.ratioOne = SpInfo(AppSettings.readValue(1.0f, ratioOneKey), AppSettings.readLong(0L, ratioOneKey + StringDecoder.decode("", "")))
        val ratioTwoKey = StringDecoder.decode("", "")
        model.ratioTwo = SpInfo(AppSettings.readValue(1.0f, ratioTwoKey), AppSettings.readLong(0L, ratioTwoKey + StringDecoder.decode("", "")))
        val flagThreeKey = StringDecoder.decode("", "")
        model.flagThree = SpInfo(AppSettings.readValue(false, flagThreeKey), AppSettings.readLong(0L, flagThreeKey + StringDecoder.decode("", "")))
        val labelKey = StringDecoder.decode("", "")
        model.label = SpInfo(ClickPrefs.readValue("", labelKey), ClickPrefs.readLong(0L, labelKey + StringDecoder.decode("", "")))
        val localData = model.toJson()

        val inFile = StringDecoder.getInputFile(context, FILE_APP_SP)
        val outFile = StringDecoder.getOutputFile(context, FILE_APP_SP)
        val remoteData = FileStore.readText(inFile)

        if (localData == remoteData) {
            StringDecoder.decode("", "");
            return 0;
        }

        if (remoteData.length > 0 && StringDecoder.decode("", "") != remoteData) {
            val jsonRemote = JSONObject(remoteData)
            var remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.primaryCount
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)

                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)
                model.primaryCount = mergedItem
            }
            remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.secondaryCount
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)

                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)

                model.secondaryCount = mergedItem
            }
            remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.tertiaryCount
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)


                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)
                model.tertiaryCount = mergedItem
            }
            remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.quaternaryCount
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)
                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)
                model.quaternaryCount = mergedItem
            }
            remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.quinaryCount
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)

                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)

                model.quinaryCount = mergedItem
            }
            remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.sextaCount
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)

                model.updateSextaCount(mergedItem)

            }
            remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.sextaCount
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)

                model.updateSextaCount(mergedItem)

            }
            remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.septaCount
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)

                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)

                model.septaCount = mergedItem
            }
            remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.octaCount
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)

                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)

                model.octaCount = mergedItem
            }
            remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.flagOne
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)

                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)

                model.flagOne = mergedItem
            }
            remoteItem = jsonRemote.optJSONObject(StringDecoder.decode("", ""));
            if (null != remoteItem) {
                val localItem = model.flagTwo
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)

                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)

                model.flagTwo = mergedItem
            }
            run {
                val localItem = model.countNine
                val remoteItem = jsonRemote.getJSONObject(StringDecoder.decode("", ""));
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)

                StringDecoder.decode("",
                        "")

                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)
                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)
                model.countNine = mergedItem
            }
            run {
                val localItem = model.countTen
                val remoteItem = jsonRemote.getJSONObject(StringDecoder.decode("", ""));
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)
                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)
                model.countTen = mergedItem
            }
            run {
                val remoteItem = jsonRemote.getJSONObject(StringDecoder.decode("", ""));
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem);
                val localItem = model.label
                StringDecoder.decode("",
                        "")

                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)

                ClickPrefs.setSpInfo(StringDecoder.decode("", ""), mergedItem)

                (mergedItem.value as String?)?.let {
                    val activeConfig = parseStats(it);
                    if (null != activeConfig) {
                        ConfigSanitizer.activeConfig = activeConfig;
                    } else {
                        ConfigSanitizer.activeConfig = ConfigSanitizer.defaultConfig;
                    }
                }

                //保存最终合并数据
                model.label = mergedItem
            }

            run {
                val remoteItem = jsonRemote.getJSONObject(StringDecoder.decode("", ""));
                val remoteSpInfo = MiscUtils.fromJsonTimed(remoteItem)
                val localItem = model.flagThree
                StringDecoder.decode("",
                        "")
                val mergedItem = StoreModel.pickNewer(localItem, remoteSpInfo)
                AppSettings.setSpInfo(StringDecoder.decode("", ""), mergedItem)
                model.flagThree = mergedItem
            }

            val mergedData = model.toJson()
            StringDecoder.decode("", "")
            FileStore.writeText(outFile, mergedData)

        } else {
            StringDecoder.decode("", "")
            FileStore.writeText(outFile, localData)
        }

        return 1
    }

    private fun mergeRemoteSyncData(remoteDataJson: JSONObject, localDataJson: JSONObject,
                                    list: MutableList<NewScenarioEntity>): String {
        val remoteIterator = remoteDataJson.keys()
        val jsonObject = JSONObject()
        val sdf = StringDecoder.decode("", "")
        while (remoteIterator.hasNext()) {
            val key = remoteIterator.next()
            val item = remoteDataJson.getJSONObject(key)
            if (localDataJson.has(key)) {
                val localItem = localDataJson.getJSONObject(key)
                val localTime = localItem.optLong(sdf)
                val remoteTime = item.optLong(sdf)
                if (localTime > remoteTime) {
                    val clickSession = localItem.parseBundle()
                    val scenario = clickSession?.scenario
                    jsonObject.put(key, localItem)
                    var flag = MiscUtils.isNotNullOrEmpty(list)
                    if (flag && null != list) {
                        for (scenarioTask in list) {
                            if (scenarioTask.name == scenario?.name && scenarioTask.id != scenario!!.id) {
                                val text = clickSession?.scenario?.name ?: ""
                                val list2 = ArrayList<String>(list.size)

                                val it2 = list.iterator()
                                while (it2.hasNext()) {
                                    list2.add(it2.next().name)
                                }

                                val uniqueName = UserConfigHelper.generateUniqueName(text, list2)
                                clickSession?.scenario?.name = uniqueName
                                jsonObject.put(key, clickSession?.toJson())
                                break
                            }
                        }
                    }
                    if (clickSession != null) {
                        list.add(clickSession.scenario)
                    }
                    if (clickSession != null) {
                        UserConfigHelper.scenarioRepository?.saveClickSession(clickSession)
                    }
                } else {
                    jsonObject.put(key, item)
                }
                localDataJson.remove(key)
            } else {
                jsonObject.put(key, item)
            }
        }
        val newClickSessions = ArrayList<NewScenarioWithActions>()
        val iterator2 = localDataJson.keys()
        while (iterator2.hasNext()) {
            val key2 = iterator2.next()
            val item2 = localDataJson.getJSONObject(key2)
            val clickSession2 = item2.parseBundle()
            if (null != clickSession2) {
                val entity = clickSession2.scenario
                if (entity.state == 1) {
                    continue
                }
                val name = entity.name

                val list3 = ArrayList<String>(list.size)
                val iterator3 = list.iterator()
                while (iterator3.hasNext()) {
                    list3.add(iterator3.next().name)
                }

                val hasDup = list3.any { it == name }
                if (hasDup) {
                    val newName = UserConfigHelper.generateUniqueName(name, list3)
                    entity.name = newName
                    list.add(entity)
                    jsonObject.put(key2, clickSession2.toJson())
                } else {
                    jsonObject.put(key2, item2)
                }
                newClickSessions.add(clickSession2)
            }
        }
        if (MiscUtils.isNotNullOrEmpty(newClickSessions)) {
            val entities = ArrayList<NewScenarioEntity>()
            val actions = ArrayList<NewActionEntity>()
            for (swa in newClickSessions) {
                entities.add(swa.scenario)
                actions.addAll(swa.actions)
            }
            UserConfigHelper.scenarioRepository?.updateSessionList(entities)

            UserConfigHelper.scope.launch { UserConfigHelper.scenarioRepository?.saveClickList(actions) }
        }
        return jsonObject.toString()
    }

    private fun mergeScript(): Int {
        val inFile = StringDecoder.getInputFile(context, FILE_SCRIPTS)
        val outFile = StringDecoder.getOutputFile(context, FILE_SCRIPTS)
        val cacheData = FileStore.readText(inFile);
        val clickSessions = UserConfigHelper.scenarioRepository?.getAllSessions() ?: emptyList()
        val jsonArray = JSONObject()
        val iterator = clickSessions.iterator()

        while (iterator.hasNext()) {
            val session = iterator.next()
            val key = session.scenario.id.toString()
            jsonArray.put(key, session.toJson())
        }
        val latestData = jsonArray.toString();

        if (latestData == cacheData) {
            mergeScript = cacheData;
            StringDecoder.decode("", "");
            return 0;
        }

        if (cacheData.length > 0) {
            try {
                val cacheJson = JSONObject(cacheData);
                val nonFinished = ArrayList<NewScenarioWithActions>()
                val iterator2 = clickSessions.iterator()

                while (iterator2.hasNext()) {
                    val session = iterator2.next()
                    if (session.scenario.state != 1) {
                        nonFinished.add(session)
                    }
                }

                val entities = ArrayList<NewScenarioEntity>(nonFinished.size)
                val from = nonFinished.iterator()
                while (from.hasNext()) {
                    entities.add(from.next().scenario)
                }
                val comparator = entities.toMutableList()
                val mergedJson = mergeRemoteSyncData(jsonArray, cacheJson, comparator);
                mergeScript = mergedJson;

                val toUpdateList = ArrayList<NewScenarioWithActions>()
                val iter3 = clickSessions.iterator()
                while (iter3.hasNext()) {
                    val session = iter3.next()
                    if (session.scenario.state == 1) {
                        toUpdateList.add(session)
                    }
                }

                FileStore.writeText(outFile, mergedJson)
                return 1;
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }

        mergeScript = latestData;
        FileStore.writeText(outFile, latestData)
        val toUpdateList = ArrayList<NewScenarioWithActions>()
        val iter4 = clickSessions.iterator()
        while (iter4.hasNext()) {
            val session = iter4.next()
            if (session.scenario.state == 1) {
                toUpdateList.add(session)
            }
        }

        return 1;
    }


    /**
     * 合并数据
     */
    override fun mergeUserData(): Int {
        val clickSessions = UserConfigHelper.scenarioRepository?.getAllSessions() ?: emptyList()
        val scriptResult = mergeScript()
        val context = this.context
        val newSettingsJson = mergeScript
        val syncFile = StringDecoder.getInputFile(context, StringDecoder.decode("", ""))
        val outputFile = StringDecoder.getOutputFile(context, StringDecoder.decode("", ""))
        val localSettingsJson = FileStore.readText(syncFile)
        if (localSettingsJson.isBlank() || newSettingsJson.length == 0) {
            FileStore.writeText(outputFile, "")
        } else {
            try {
                val syncSettingsData = localSettingsJson.parseSettingsMap()
                val finalSettingsMap = LinkedHashMap<Long, ClickTiming>()
                val newSettings = JSONObject(newSettingsJson)
                val keysIterator = newSettings.keys()
                while (keysIterator.hasNext()) {
                    val sessionKey = keysIterator.next()
                    val sessionId = sessionKey.toLong()
                    val settingsObj = newSettings.getJSONObject(sessionKey)
                    if (settingsObj.has(StringDecoder.decode("", ""))
                            && settingsObj.getInt(StringDecoder.decode("", "")) != 1) {
                        var matchedSession: NewScenarioWithActions? = null
                        for (s in clickSessions) {
                            if (s.scenario.id == sessionId) {
                                matchedSession = s
                                break
                            }
                        }
                        val localData = matchedSession?.scenario?.info
                        val syncData = syncSettingsData[sessionId]
                        if (localData != null && syncData != null) {
                            val chosenData = if (localData.time >= syncData.time) localData else syncData
                            finalSettingsMap[sessionId] = chosenData
                        } else if (localData == null && syncData != null) {
                            finalSettingsMap[sessionId] = syncData
                        } else if (localData != null) {
                            finalSettingsMap[sessionId] = localData
                        }
                    }
                }
                if (finalSettingsMap.isNotEmpty()) {
                    val repository = ClickRepository.getInstance(context)
                    val latestSessions = UserConfigHelper.scenarioRepository?.getAllSessions() ?: emptyList()
                    for ((sessionId, info) in finalSettingsMap) {
                        var targetSession: NewScenarioWithActions? = null
                        for (s in latestSessions) {
                            if (s.scenario.id == sessionId) {
                                targetSession = s
                                break
                            }
                        }
                        if (targetSession != null) {
                            val updatedEntity = targetSession.scenario.copy(info = info)
                            repository.updateSessionList(arrayListOf(updatedEntity))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            FileStore.writeText(outputFile, "")
        }
        return mergeAppSp() + scriptResult
    }

    companion object {
        @JvmField
        val FILE_APP_SP: String = StringDecoder.decode("", "")
        @JvmField
        val FILE_SCRIPTS: String = StringDecoder.decode("", "")
        @JvmField
        val FILE_ADDITIONAL: String = StringDecoder.decode("", "")
    }
}

/** A scenario with its actions as the synced scripts file keeps it: the fields [parseBundle] reads back, in its order. */
private fun NewScenarioWithActions.toJson(): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), scenario.id)
    json.put(StringDecoder.decode("", ""), scenario.name)
    json.put(StringDecoder.decode("", ""), scenario.mode)
    json.put(StringDecoder.decode("", ""), scenario.gapBetweenCycles)
    json.put(StringDecoder.decode("", ""), scenario.isCycle)
    json.put(StringDecoder.decode("", ""), scenario.cycleDuration)
    json.put(StringDecoder.decode("", ""), scenario.cycleType)
    json.put(StringDecoder.decode("", ""), scenario.cycleReps)
    json.put(StringDecoder.decode("", ""), scenario.updateTime)
    json.put(StringDecoder.decode("", ""), scenario.state)
    json.put(StringDecoder.decode("", ""), scenario.targetPackageName ?: "")
    val array = JSONArray()
    for (action in actions) {
        array.put(action.toJson())
    }
    json.put(StringDecoder.decode("", ""), array)
    return json
}
