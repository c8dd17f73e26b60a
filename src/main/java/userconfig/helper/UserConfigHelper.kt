/*
 * Process-wide holder for the cached scenario list and the operations that depend on it. init
 * stores the app and repository, then starts a collector that keeps scenarios current. The naming
 * helpers read that cache to pick unused names, and createScenario combines one with a template
 * config. Import and export run on an IO scope and report success to a callback on the main
 * thread. Until init runs, the app and repository are null. Name patterns then fall back to a
 * built-in string, and repository calls do nothing because they go through safe calls.
 */
package userconfig.helper

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import app.action.model.NewActionEntity
import app.ads.MiscHelpers
import app.codec.buildRecord
import app.codec.containsString
import app.codec.parseStats
import app.codec.parseTaskList
import app.engage.UriFileUtils
import app.locale2.Languages
import app.plugin.util.StringDecoder
import app.repository.ClickRepository
import app.scenario.Scenario
import app.settings.ConfigSetting
import app.util.isNotNullOrEmpty
import constants.ClickerConstants
import autoclicker.clicker.clickerapp.autoclickerforgames.AcApp
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

object UserConfigHelper {

    /** The helper itself, for callers that reach it through an instance. */
    @JvmField
    val instance: UserConfigHelper = this

    /**
     * Null until init; while null, generateScenarioName uses its fallback pattern instead of a
     * localized resource.
     */
    var app: AcApp? = null

    /**
     * Background scope for collection, import and export; its work runs on Dispatchers.IO.
     */
    @JvmField
    val scope = CoroutineScope(MiscHelpers.createEmptyState() + Dispatchers.IO)

    /**
     * Null until the collector's first emission; read from IO coroutines and from callers on other
     * threads.
     */
    @JvmField
    var scenarios: List<Scenario>? = null

    /**
     * Null before init, so every safe call on it is skipped until then.
     */
    @JvmField
    var scenarioRepository: ClickRepository? = null



    /**
     * Its value carries no meaning of its own: the collector inverts it on each emission, so every
     * update is a distinct StateFlow value.
     */
    val loadingState = MutableStateFlow(false)

    /**
     * Started once with the app: keeps [scenarios] up to date from the repository's scenario list
     * (InitHelperCoroutine's body) for as long as the process lives.
     */
    fun init(app: AcApp) {
        this.app = app
        scenarioRepository = ClickRepository.getInstance(app)
        scope.launch { userconfig.helper.invoke() }
    }

    /**
     * excludeId lets an edit ignore the scenario's own record; with null, every scenario with that
     * name counts. The result is false while scenarios is null.
     */
    fun isNameTaken(name: String, excludeId: Long?): Boolean {
        return scenarios?.any { it.name == name && excludeId != it.id } == true
    }

    /**
     * Returns the id of the first other scenario with this name, or null if there is none or
     * nothing is cached yet.
     */
    fun findConflictingId(name: String, excludeId: Long?): Long? {
        return scenarios?.find { it.name == name && excludeId != it.id }?.id
    }

    @JvmStatic
    fun generateUniqueName(baseName: String, existingNames: ArrayList<String>?): String {
        var name = baseName
        var suffix = 1
        try {
            if (name.contains(StringDecoder.decode("KA==", "2jPvnyYt")) && name.last() == ')') {
                val open = name.lastIndexOf('(')
                val close = name.lastIndexOf(')')
                suffix = name.substring(open + 1, close).toInt()
                name = name.substring(0, open)
            }
            if (name.last() != ' ') name += ' '
        } catch (e: Exception) {
            e.printStackTrace()
            if (name.last() != ' ') name += ' '
        }
        // With a null or empty list, no lookup happens and the parsed or default suffix is used as
        // is.
        if (existingNames.isNotNullOrEmpty) {
            while ("$name($suffix)".containsString(existingNames)) {
                suffix++
            }
        }
        return "$name($suffix)"
    }

    /**
     * The returned scenario has id 0 and a name chosen against the currently cached list.
     */
    fun createScenario(mode: Int): Scenario {
        val template = ConfigSetting.copyOf(getTemplateConfig())
        val scenarioName = generateScenarioName(scenarios)
        return Scenario(
            id = 0,
            mode = mode,
            name = scenarioName,
            gapBetweenCycles = template.gapBetweenCyc,
            isCycle = template.isCycle,
            cycleDuration = template.cycleDuration,
            cycleType = template.cycleType,
            cycleReps = template.cycleReps
        )
    }

    /**
     * Tries the cache first, then the parsed stored string, then the default. Whatever is picked
     * is cached, so later calls skip the read and parse.
     */
    private fun getTemplateConfig(): ConfigSetting {
        return ConfigSanitizer.cachedConfig
            ?: (readStoredConfig()?.let { parseStats(it) } ?: ConfigSanitizer.defaultConfig).also {
                ConfigSanitizer.cachedConfig = it
            }
    }

    /**
     * Any failure while reading is turned into null, which makes getTemplateConfig use the default
     * config.
     */
    private fun readStoredConfig(): String? {
        return try {
            ClickPrefs.getCachedName()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Synchronized on the helper object, so concurrent callers don't run the search at the same
     * time.
     */
    @Synchronized
    private fun generateScenarioName(scenarios: List<Scenario>?): String {
        val currentApp = app
        val pattern = if (currentApp == null) {
            StringDecoder.decode("A3kXUytyX3AcIFVz", "3m4sOxnI")
        } else {
            val locale = Languages.currentLocale
            // Builds a context for Languages.currentLocale, so the name follows the app's chosen
            // language rather than the device's.
            val configuration = Configuration(currentApp.resources.configuration)
            configuration.setLocale(locale)
            currentApp.createConfigurationContext(configuration).resources.getString(R.string.scenario_name)
        }
        // With no cached scenarios, the name is formatted directly with the decoded first suffix
        // and no search is done.
        if (!scenarios.isNotNullOrEmpty) {
            return String.format(pattern, StringDecoder.decode("MQ==", "HQb4x4f5")).also {
                StringDecoder.decode("Km83bVJ0Wy5sLik=", "uKxRcMk5")
            }
        }
        var suffix = 1
        // Counts up from 1 until containsString no longer matches a cached name. If the first two
        // formatted candidates are both in use, the third one is returned.
        while (true) {
            val candidate = String.format(pattern, suffix.toString())
            StringDecoder.decode("Km83bVJ0Wy5sLik=", "TB7JJASo")
            val taken = candidate.containsString(scenarios?.map { it.name } as ArrayList<String>?)
            if (!taken) {
                return String.format(pattern, suffix.toString()).also {
                    StringDecoder.decode("KG9FbSl0Hi5GLik=", "Zxesgu2I")
                }
            }
            suffix++
        }
    }

    /** Writes one scenario and its clicks to the document; the callback gets true or false on the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun exportConfig(context: Context, config: Scenario, uri: Uri, callback: (Boolean) -> Unit) {
        // The work itself is in ExportConfigContinuation, launched on the IO scope.
        scope.launch(block = ExportConfigContinuation(context, config, uri, callback, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Writes the selected scenarios, each with its clicks, to one document. */
    @Suppress("UNCHECKED_CAST")
    fun exportConfigs(context: Context, configs: ArrayList<Scenario>, uri: Uri, callback: (Boolean) -> Unit) {
        // ExportConfigCoroutine takes configs before context, unlike ExportConfigContinuation.
        scope.launch(block = ExportConfigCoroutine(configs, context, uri, callback, null) as suspend CoroutineScope.() -> Unit)
    }

    fun importConfig(context: Context, uri: Uri, callback: (Boolean) -> Unit) {
        scope.launch {
            try {
                val raw = UriFileUtils.readText(context, uri)
                // Each pair is a parsed scenario and its list of actions, which may be null.
                val pairs = raw.parseTaskList()
                if (pairs.isEmpty()) {
                    withContext(Dispatchers.Main) { callback(false) }
                    return@launch
                }
                // Consecutive temporary ids counted from the current time keep the parsed
                // scenarios distinct before insertion. A single-scenario file also takes the
                // document's file name as its name.
                var baseId = System.currentTimeMillis()
                pairs.forEach { (scenario, _) ->
                    if (pairs.size == 1) {
                        UriFileUtils.getFileName(context, uri)?.let { scenario.name = it }
                    }
                    scenario.id = baseId
                    baseId += 1
                }
                pairs.forEach { (scenario, _) ->
                    if (scenarios?.any { it.name == scenario.name } == true) {
                        scenario.setName(generateUniqueName(scenario.name, scenarios?.map { it.name } as ArrayList<String>?))
                    }
                }
                // Element i of the returned list is taken as the new id of pair i; the loop stops
                // at whichever list is shorter.
                val insertedIds = scenarioRepository?.updateActions(ArrayList(pairs.map { it.first }))
                if (!insertedIds.isNullOrEmpty()) {
                    val clicks = ArrayList<NewActionEntity>()
                    for (index in insertedIds.indices) {
                        val path = pairs.getOrNull(index) ?: break
                        val scenarioId = insertedIds[index] as Long
                        path.first.id = scenarioId
                        val actionList = path.second
                        if (actionList != null) {
                            // The actions are re-pointed to the stored scenario id and then saved
                            // together in one call.
                            for (action in actionList) {
                                action.scenarioId = scenarioId
                            }
                            clicks.addAll(actionList)
                        }
                    }
                    if (clicks.isNotEmpty()) {
                        scenarioRepository?.saveClickList(clicks)
                    }
                }
                // Also reached when the repository is null or returns no ids, in which case
                // nothing is stored.
                withContext(Dispatchers.Main) { callback(true) }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { callback(false) }
            }
        }
    }

    /**
     * Clamps each input to its minimum: interval to at least 1, and duration and reps to the first
     * entries of the constant tables. For example, an interval of 0 becomes 1. The record is built
     * only when info is null, so an existing record is never replaced.
     */
    fun initScenarioDefaults(scenario: Scenario, interval: Long, duration: Long, reps: Long) {
        val resolvedInterval = interval.coerceAtLeast(1L)
        val resolvedDuration = duration.coerceAtLeast(ClickerConstants.swipeMinValues[0])
        val resolvedReps = reps.coerceAtLeast(ClickerConstants.clickMinValues[0].toLong())
        if (scenario.info == null) {
            scenario.info = scenario.buildRecord(resolvedInterval, resolvedDuration, resolvedReps)
        }
    }
}
