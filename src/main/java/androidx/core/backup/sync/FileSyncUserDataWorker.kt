/*
 * Runs one sync pass against a JSON backup stored at remotePath() in Firebase Storage. It reads
 * the remote object's generation, gets the remote data either from the cached remote_backup.json
 * or by downloading it, passes that data to mergeUserData, and uploads the result when it differs.
 * Each Firebase callback API is wrapped in suspendCoroutine, so syncData can run the steps in
 * order. State shared between steps lives in SyncPreferences (last seen remote generation, sync
 * status, last sync time) and in the local remote_backup.json copy, which both the download and
 * upload paths overwrite.
 */
package androidx.core.backup.sync

import android.net.Uri
import backup.localFile
import backup.remotePath
import cloud.dalvetec.SyncWorker
import cloud.dalvetec.DataConflictException
import cloud.dalvetec.SyncFailure
import cloud.dalvetec.SyncResult
import app.auth.SyncPreferences
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Syncs user data through a backup file kept in Firebase Storage.
 */
open class FileSyncUserDataWorker : SyncWorker() {

    /**
     * These hold the in-flight download and upload. Each call replaces them, and being private
     * they are used here only to attach listeners.
     */
    private var curFileDownloadTask: FileDownloadTask? = null
    private var curFileUploadTask: UploadTask? = null

    /**
     * Writes mergedData to merged_backup.json, uploads it, and suspends until the success or
     * failure listener resumes. A synchronous exception during setup resumes with SyncResult(2,
     * message) and status 3 instead.
     */
    private suspend fun pushBackupToFirebase(mergedData: String):SyncResult {
        return  suspendCoroutine { continuation ->
            try {
                val mergedBackupFile = localFile(getContext(),"merged_backup.json")
                mergedBackupFile.writeText(mergedData)
                val ref = FirebaseStorage.getInstance().reference.child(remotePath())
                val mergedBackupFileUri = Uri.fromFile(mergedBackupFile)
                curFileUploadTask = ref.putFile(mergedBackupFileUri)

                curFileUploadTask?.addOnProgressListener { taskSnapshot: UploadTask.TaskSnapshot ->
                    val progress = taskSnapshot.bytesTransferred / (1.0f * taskSnapshot.totalByteCount)
                    // setWorkProgress is suspend, so the plain listener callback launches a
                    // coroutine to call it.
                    GlobalScope.launch {
                        setWorkProgress((progress * 100).toInt())
                    }
                }

                curFileUploadTask?.addOnSuccessListener { t: UploadTask.TaskSnapshot ->
                    GlobalScope.launch {
                        setWorkProgress(100) }
                    try {
                        // The uploaded file becomes the local copy of the remote backup
                        val remoteBackupFile = localFile(getContext(),"remote_backup.json")
                        mergedBackupFile.copyTo(remoteBackupFile, true)
                        // Saving the new generation lets the next syncData find it unchanged and
                        // read remote_backup.json instead of downloading. If metadata is missing,
                        // an empty string is saved, and syncData never treats that as a match.
                        val remoteGeneration = t.metadata?.generation ?:""
                        SyncPreferences.saveSyncRemoteGeneration(remoteGeneration)
                    }catch (e:Exception) {
                        e.printStackTrace()
                    }
                    // Status 2 and its creation time are saved before the continuation resumes
                    // with SyncResult(1, "").
                    val syncStatus = SyncStatus(2)
                    SyncPreferences.saveSyncStatus(syncStatus)
                    SyncPreferences.saveLastSyncTime(syncStatus.time)
                    continuation.resume(SyncResult(1,""))
                }

                curFileUploadTask?.addOnFailureListener { e:Exception ->
                    SyncPreferences.saveSyncStatus(SyncStatus(3))
                    continuation.resume(SyncResult(2,e.message))
                }
            }catch (e:Exception) {
                e.printStackTrace()
                SyncPreferences.saveSyncStatus(SyncStatus(3))
                continuation.resume(SyncResult(2, e.message))
            }
        }
    }

    /**
     * Downloads the remote object into remote_backup.json and resumes with its text. Only on
     * success is firebaseGeneration saved, so a failed download never marks the cache as current.
     */
    private suspend fun getFirebaseBackup(firebaseGeneration:String):String {
        return suspendCoroutine { continuation ->
            try {
                val ref = FirebaseStorage.getInstance().reference.child(remotePath())
                val localFile = localFile(getContext(),"remote_backup.json")
                val localFileUri = Uri.fromFile(localFile)
                curFileDownloadTask = ref.getFile(localFileUri)
                curFileDownloadTask
                    ?.addOnProgressListener { taskSnapshot: FileDownloadTask.TaskSnapshot ->
                    val progress = taskSnapshot.bytesTransferred / (1.0f * taskSnapshot.totalByteCount)
                    GlobalScope.launch {
                        setWorkProgress((progress * 100).toInt())
                    }
                }

                curFileDownloadTask?.addOnSuccessListener {
                    val jsonString = localFile.readText()
                    SyncPreferences.saveSyncRemoteGeneration(firebaseGeneration)
                    continuation.resume(jsonString)
                }

                curFileDownloadTask?.addOnFailureListener { e:java.lang.Exception ->
                        // -13010: no backup is stored remotely yet
                        if (e is StorageException && e.errorCode == -13010) {
                            // An empty string flows on to mergeUserData as the remote data.
                            continuation.resume("")
                        }else {
                            // syncData catches this SyncFailure and turns it into status 3 and
                            // SyncResult(2, message).
                            continuation.resumeWithException(SyncFailure("getFirebaseBackup error"))
                        }
                    }
            }catch (e:Exception) {
                e.printStackTrace()
                continuation.resumeWithException(SyncFailure("getFirebaseBackup error"))
            }
        }
    }

    /**
     * The read happens synchronously inside the block, so suspendCoroutine serves to pass a read
     * error to syncData as SyncFailure.
     */
    private suspend fun getRemoteDataFromLocalCache():String {
        return suspendCoroutine { continuation ->
            try {
                val localFile = localFile(getContext(),"remote_backup.json")
                val jsonString = localFile.readText()
                continuation.resume(jsonString)
            }catch (e:Exception) {
                e.printStackTrace()
                continuation.resumeWithException(SyncFailure("getRemoteDataFromLocalCache error"))
            }
        }
    }

    /**
     * Any failed metadata request yields an empty string, including the case where no object
     * exists yet; syncData treats an empty generation as having no remote copy to conflict with.
     */
    private suspend fun getFirebaseGeneration():String {
        return suspendCoroutine { continuation ->
            val ref = FirebaseStorage.getInstance().reference.child(remotePath())
            ref.metadata.addOnCompleteListener { task ->
              if (task.isSuccessful) {
                  val metadata = task.result
                  continuation.resume(metadata?.generation ?: "")
              }else {
                  continuation.resume("")
              }
            }
        }
    }

    /**
     * The remote data is chosen as follows. A non-empty generation equal to the saved one reads
     * the cache. An empty generation, or overwrite set to true, downloads. A non-empty generation
     * that differs from the saved one without overwrite throws DataConflictException.
     */
    open suspend fun syncData(overwrite: Boolean):SyncResult {
        val firebaseGeneration = getFirebaseGeneration()
        var remoteBackupData = ""

        setWorkProgress(10)

        try {
            // Reuse the cached copy when the remote generation is unchanged
            val localRemoteGeneration = SyncPreferences.getPreferences().getString("sync_remote_generation","") ?:""
            remoteBackupData = if (firebaseGeneration.isNotEmpty() && localRemoteGeneration == firebaseGeneration) {
                 getRemoteDataFromLocalCache()
            }else {
                if (firebaseGeneration.isEmpty() || overwrite) {
                     getFirebaseBackup(firebaseGeneration)
                }else {
                    throw DataConflictException("data version conflict")
                }
            }
        } catch (e:Exception) {
            e.printStackTrace()
            // A conflict returns SyncResult(2, message) with the stored status left unchanged;
            // other failures record status 3.
            if (e !is DataConflictException) {
                SyncPreferences.saveSyncStatus(SyncStatus(3))
            }
            return SyncResult(2,e.message)
        }

        setWorkProgress(60)

        // Merging runs on Dispatchers.IO. Any exception becomes null, so it is reported as "merge
        // data error" rather than thrown.
        val mergeJsonStr = withContext(Dispatchers.IO) {
            try{
                mergeUserData(remoteBackupData)
            }catch (e:Exception) {
                e.printStackTrace()
                null
            }
        }

        if (mergeJsonStr == null) {
            SyncPreferences.saveSyncStatus(SyncStatus(3))
            return SyncResult(2, "merge data error")
        }

        setWorkProgress(65)
        // An empty merge result skips the upload and records status 2 and the last sync time,
        // without setting progress to 100.
        if (mergeJsonStr.isEmpty()) {
            val syncStatus = SyncStatus(2)
            SyncPreferences.saveSyncStatus(syncStatus)
            SyncPreferences.saveLastSyncTime(syncStatus.time)
            return SyncResult(1,"")
        }

        // The upload happens only when merging changed the data. For example, the default
        // mergeUserData returns remoteBackupData, so nothing is pushed.
        if (mergeJsonStr != remoteBackupData) {
            return pushBackupToFirebase(mergeJsonStr)
        }else {
            setWorkProgress(100)
            val syncStatus = SyncStatus(2)
            SyncPreferences.saveSyncStatus(syncStatus)
            SyncPreferences.saveLastSyncTime(syncStatus.time)
            return SyncResult(1,"")
        }
    }

    /**
     * syncData calls this on Dispatchers.IO. An empty return skips the upload, a thrown exception
     * records status 3, and any other result that differs from remoteData is uploaded.
     */
    open fun mergeUserData(remoteData: String): String {
        return remoteData
    }

    /**
     * This is the SyncWorker entry point, and it delegates straight to syncData with the same
     * overwrite flag.
     */
    override suspend fun doWork(overwrite: Boolean): SyncResult {
        return syncData(overwrite)
    }

    suspend fun setWorkProgress(progress: Int) {}
}
