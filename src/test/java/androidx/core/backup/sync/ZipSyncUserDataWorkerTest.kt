package androidx.core.backup.sync

import app.auth.SyncPreferences
import app.plugin.util.StringDecoder
import cloud.dalvetec.SyncResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ZipSyncUserDataWorkerTest {

    @get:Rule
    val temp = TemporaryFolder()

    /** Writes the merged settings file the way AppSyncWorker does and reads what the download brought. */
    private class Worker(private val merged: String?) : ZipSyncUserDataWorker() {
        var downloaded: String? = null

        override fun mergeUserData(): Int {
            val input = StringDecoder.getInputFile(context, "settings.json")
            downloaded = if (input.exists()) input.readText() else null
            if (merged == null) return 0
            StringDecoder.getOutputFile(context, "settings.json").writeText(merged)
            return 1
        }
    }

    @Before
    fun signIn() {
        System.setProperty(FirebaseStorage.ROOT_PROPERTY, temp.newFolder("bucket").path)
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
    }

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        System.clearProperty(FirebaseStorage.ROOT_PROPERTY)
    }

    private fun freshInstall(context: android.content.Context) {
        File(context.filesDir, "user_data").deleteRecursively()
        SyncPreferences.getPreferences().edit().clear().commit()
    }

    @Test
    fun backupThenSyncOnAnEmptyInstallBringsTheDataBack() = runBlocking {
        val first = Worker("{\"speed\":3}")
        assertEquals(SyncResult(1, ""), first.doWork(true))
        val remote = File(System.getProperty(FirebaseStorage.ROOT_PROPERTY), StringDecoder.getRemoteBackupPath())
        assertTrue(remote.isFile)
        assertEquals("1", SyncPreferences.getPreferences().getString("sync_remote_generation", ""))

        freshInstall(first.context)
        val second = Worker(null)
        assertEquals(SyncResult(1, ""), second.doWork(true))
        assertEquals("{\"speed\":3}", second.downloaded)
    }

    @Test
    fun aSecondBackupOverTheLocalCopyKeepsItsGenerationSoTheNextSyncIsNoConflict() = runBlocking {
        assertEquals(1, Worker("{\"speed\":3}").doWork(true).code)
        // The first upload left its zip as the local copy of the remote backup; the second replaces it.
        assertEquals(SyncResult(1, ""), Worker("{\"speed\":4}").doWork(false))
        assertEquals("2", SyncPreferences.getPreferences().getString("sync_remote_generation", ""))
        assertEquals(SyncResult(1, ""), Worker(null).doWork(false))
    }

    @Test
    fun aNewerCloudBackupIsAConflictUnlessIgnored() = runBlocking {
        assertEquals(1, Worker("{\"speed\":3}").doWork(true).code)
        freshInstall(Worker(null).context)

        val result = Worker(null).doWork(false)
        assertEquals(SyncResult(2, "data version conflict"), result)
    }
}
