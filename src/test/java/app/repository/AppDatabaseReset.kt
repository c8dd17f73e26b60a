package app.repository

import com.ixdemex.clickerapp.database.room.NewClickDatabase
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import userconfig.helper.UserConfigHelper

/**
 * Closes the app's database so that the next test opens its own. The scenario list's watcher that the app's start
 * leaves (UserConfigHelper.init) ends first: a closed database would fail it, and with it UserConfigHelper's scope for
 * every later test. The repository keeps its first database for the JVM, so it is dropped too.
 */
fun closeAppDatabase() {
    endScenarioWatcher()
    NewClickDatabase.instance?.close()
    NewClickDatabase.instance = null
    ClickRepository.Companion::class.java.getDeclaredField("repository").apply { isAccessible = true }.set(null, null)
}

/** Ends the jobs running on UserConfigHelper's scope (the scenario list's watcher among them). */
fun endScenarioWatcher() {
    runBlocking { withTimeoutOrNull(5_000) { UserConfigHelper.scope.coroutineContext.job.children.forEach { it.cancelAndJoin() } } }
}
