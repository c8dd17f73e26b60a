package userconfig.helper

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.test.core.app.ApplicationProvider
import app.locale.LocaleUtils
import app.store.sync.PrefStore
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotpref.store.BooleanPreference
import kotpref.store.IntPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: the stores need only its context.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrefStoreTest {

    /** A store kept in the same kind of DataStore file as AppSettings, under its own name. */
    class SettingsStore : PrefStore() {
        override val dataStoreName = "prefstore_test"
        var guideShown: Boolean by BooleanPreference("guide_shown", false, true)
        var launchCount: Int by IntPreference("launch_count", 0)
    }

    @Before
    fun setUp() {
        LocaleUtils.appContext = ApplicationProvider.getApplicationContext<Context>()
    }

    /** Stops a store so that a new one may open the same file, as after a restart. */
    private fun close(store: PrefStore) = runBlocking { store.scope.coroutineContext[kotlinx.coroutines.Job]!!.cancelAndJoin() }

    @Test
    fun savedValuesAreReadBackAfterTheStoreIsRecreated() {
        val first = SettingsStore()
        assertFalse(first.guideShown)
        first.guideShown = true
        runBlocking { first.saveIntData("launch_count", 3, false) }
        runBlocking { first.saveStringData("install_version", "48") }
        close(first)

        val second = SettingsStore()
        assertTrue(second.guideShown)
        assertEquals(3, second.launchCount)
        assertEquals("48", second.readValue("", "install_version"))
        assertEquals(-1L, second.readLong(-1L, "never_saved"))
        close(second)
    }

    @Test
    fun delegatedWriteStampsTheUpdateTimeAndIntSaveOnlyWhenAsked() {
        val store = SettingsStore()
        val before = System.currentTimeMillis()
        store.guideShown = true
        runBlocking { store.saveIntData("plain", 1, false) }
        runBlocking { store.saveIntData("dated", 2, true) }
        val prefs = runBlocking { store.dataStore.data.first() }
        val stamp = prefs[longPreferencesKey("guide_shown__udt")]
        assertNotNull(stamp)
        assertTrue(stamp!! >= before)
        assertEquals(null, prefs[longPreferencesKey("plain__udt")])
        assertNotNull(prefs[longPreferencesKey("dated__udt")])
        close(store)
    }

    @Test
    fun readValueFallsBackToTheDefaultOfItsTypeAndRejectsOtherTypes() {
        val store = SettingsStore()
        assertEquals(7, store.getPref(7, "missing_int"))
        assertEquals(0.5f, store.readValue(0.5f, "missing_float"))
        try {
            store.readValue(listOf(1), "list")
            throw AssertionError("a list cannot be read from DataStore")
        } catch (expected: IllegalArgumentException) {
        }
        close(store)
    }
}
