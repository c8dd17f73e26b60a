package app.engage

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The launchable apps of the device, for choosing the app a scenario belongs to. [load] reads them
 * once in the background into [cachedApps] (by package name, sorted by label); [loadingState] is
 * true while a load runs and [updated] counts finished loads.
 */
object AppListHelper {

    data class AppInfo(val packageName: String, val label: String, val icon: Drawable)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @get:JvmName("cachedAppsMap")
    val cachedApps = LinkedHashMap<String, AppInfo>()

    val loadingState = MutableStateFlow(false)

    val updated = MutableStateFlow(0)

    fun getCachedApps(): Map<String, AppInfo> = cachedApps

    /** Starts a load unless one runs or the apps were read already. */
    fun load(context: Context) {
        if (loadingState.value || cachedApps.isNotEmpty()) return
        loadingState.value = true
        val appContext = context.applicationContext
        scope.launch {
            try {
                val apps = readApps(appContext)
                synchronized(cachedApps) {
                    cachedApps.clear()
                    apps.forEach { cachedApps[it.packageName] = it }
                }
                updated.value = updated.value + 1
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                loadingState.value = false
            }
        }
    }

    private fun readApps(context: Context): List<AppInfo> {
        val pm = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return pm.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.applicationInfo }
            .distinctBy { it.packageName }
            .filter { it.packageName != context.packageName }
            .map { AppInfo(it.packageName, pm.getApplicationLabel(it).toString(), pm.getApplicationIcon(it)) }
            .sortedBy { it.label.lowercase() }
    }
}
