/*
 * Syncs a user data archive with one Firebase Storage object in four stages: read the remote
 * object's generation, get the remote data (download and unzip it, or reuse the unzipped cache),
 * merge it with local data, and upload the merged archive when the merge reports changes. doWork
 * calls syncData, which runs the private helpers in that order. Each Firebase callback API is
 * wrapped in suspendCoroutine so that the stages run one after another. Later syncs reuse shared
 * state: the remote generation saved in SyncPreferences, the remote_data.zip file and its unzipped
 * download directory.
 */
package androidx.core.backup.sync

import app.plugin.util.StringDecoder
import app.auth.SyncPreferences
import ziputil.ZipUtils
import cloud.dalvetec.DataConflictException
import cloud.dalvetec.SyncFailure
import cloud.dalvetec.SyncResult
import cloud.dalvetec.SyncWorker
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.UploadTask
import android.net.Uri
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

open class ZipSyncUserDataWorker : SyncWorker() {
    /**
     * Holds the download task most recently started by getFirebaseBackup.
     */
    private var curFileDownloadTask: FileDownloadTask? = null
    /**
     * Holds the upload task most recently started by pushBackupToFirebase.
     */
    private var curFileUploadTask: UploadTask? = null
  private suspend fun getFirebaseGeneration(): String {
    return suspendCoroutine { cont ->
      val storage = FirebaseStorage.getInstance()
      val fileRef = storage.reference.child(StringDecoder.getRemoteBackupPath())

      // Resumes with the object's generation, or with an empty string when the metadata request
      // fails or has no generation; syncData reads an empty value as a first sync.
      fileRef.metadata.addOnCompleteListener { task ->
        cont.resume(if (task.isSuccessful) task.result?.generation  ?: "" else "")
      }
    }
  }

  /**
   * Downloads the remote archive into remote_data.zip and unzips it into the download directory.
   * remoteGeneration is saved only after the download succeeds, so a later sync that sees the same
   * generation reuses this cache.
   */
  private suspend fun getFirebaseBackup(remoteGeneration: String): String {
    return suspendCoroutine { cont ->
      try {
        val storage = FirebaseStorage.getInstance()
        val fileRef = storage.reference.child(StringDecoder.getRemoteBackupPath())

        val file = StringDecoder.getUserDataFile(getContext(), "remote_data.zip")
        val downloadTask = fileRef.getFile(Uri.fromFile(file))
        curFileDownloadTask = downloadTask
        downloadTask.addOnProgressListener { taskSnapshot ->
          val progress = (1.0f * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount)
          // Maps the download fraction into 10–60: half the bytes gives 10 + 0.5 * 50 = 35.
          GlobalScope.launch { setWorkProgress((10 + progress * 50).toInt()) }
        }

        downloadTask.addOnSuccessListener {
          SyncPreferences.saveSyncRemoteGeneration(remoteGeneration)
          val dataPath = StringDecoder.getUserDataDownloadDir(getContext()).absolutePath
          ZipUtils.unzip(file, dataPath, {
            cont.resume("")
          }, {
            err -> cont.resumeWithException(SyncFailure("getRemoteDataFromLocalCache unzip error, $err"))
          })
        }

        downloadTask.addOnFailureListener {
          if (it is StorageException && it.errorCode == -13010) {
            // 备份不存在，直接用本地数据
            cont.resume("")
          } else {
            // Any other download failure becomes SyncFailure, which syncData catches and returns
            // as a failed result.
            cont.resumeWithException(SyncFailure("getFirebaseBackup error"))
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
        cont.resumeWithException(SyncFailure("getFirebaseBackup error"))
      }

    }
  }

  /**
   * Reuses the unzipped download directory when it holds any file. When the directory is missing
   * or empty (listFiles gives null or an empty array), re-extracts the cached remote_data.zip into
   * it.
   */
  private suspend fun getRemoteDataFromLocalCache(): String {
    return suspendCoroutine { cont ->
      try {
        val files = StringDecoder.getUserDataDownloadDir(getContext()).listFiles()
        if (files != null && files.isNotEmpty()) {
          cont.resume("")
        } else {
          val file = StringDecoder.getUserDataFile(getContext(), "remote_data.zip")
          val dataPath = StringDecoder.getUserDataDownloadDir(getContext()).absolutePath
          ZipUtils.unzip(file, dataPath, {
            cont.resume("")
          }, { err ->
            cont.resumeWithException(SyncFailure("getRemoteDataFromLocalCache unzip error, $err"))
          })
        }
      } catch (e: Exception) {
        e.printStackTrace()
        cont.resumeWithException(SyncFailure("getRemoteDataFromLocalCache error"))
      }
    }
  }

  private suspend fun pushBackupToFirebase(): SyncResult {
    return suspendCoroutine { cont ->
      try {
        val dataFile = StringDecoder.getUserDataDir(getContext(), "merged_data_files")
        val zipFile = StringDecoder.getUserDataFile(getContext(), "merged_data.zip")
        var zipFailed = false
        // The error callback resumes the continuation. If that callback has run by the time zip
        // returns, zipFailed stops the upload so that the continuation is not resumed twice.
        ZipUtils.zip(dataFile, zipFile) { err ->
          zipFailed = true
          SyncPreferences.saveSyncStatus(SyncStatus(3))
          cont.resume(SyncResult(2, err))
        }
        if (zipFailed) return@suspendCoroutine
        val storage = FirebaseStorage.getInstance()
        val fileRef = storage.reference.child(StringDecoder.getRemoteBackupPath())
        val uploadTask = fileRef.putFile(Uri.fromFile(zipFile))
        curFileUploadTask = uploadTask
        uploadTask.addOnProgressListener { taskSnapshot ->
          val progress = (1.0f * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount)
          // Maps the upload fraction into 65–100: half the bytes gives 65 + 0.5 * 35 = 82.5, which
          // is stored as 82.
          GlobalScope.launch { setWorkProgress((65 + progress * 35).toInt()) }
        }

        uploadTask.addOnSuccessListener {
          GlobalScope.launch { setWorkProgress(100) }
          try {
            val curBackupFile = StringDecoder.getUserDataFile(getContext(), "remote_data.zip")
            curBackupFile.apply {
              // Copying the uploaded archive over remote_data.zip and deleting the download
              // directory makes the next cache-based sync re-extract exactly what was uploaded.
              // Saving the new generation makes that sync see no remote change.
              zipFile.copyRecursively(curBackupFile, overwrite = true)
            }
            StringDecoder.getUserDataDownloadDir(getContext()).deleteRecursively()
            SyncPreferences.saveSyncRemoteGeneration(it.metadata?.generation ?: "")
          } catch (e: Exception) {
            // Failures in this bookkeeping are only printed; the sync is still reported as
            // successful below.
            e.printStackTrace()
          }
          val status = SyncStatus(2)
          SyncPreferences.saveSyncStatus(status)
          SyncPreferences.saveLastSyncTime(status.time)
          cont.resume(SyncResult(1, ""))
        }

        uploadTask.addOnFailureListener {
          SyncPreferences.saveSyncStatus(SyncStatus(3))
          cont.resume(SyncResult(2, it.message))
        }
      } catch (e: Exception) {
        e.printStackTrace()
        SyncPreferences.saveSyncStatus(SyncStatus(3))
        cont.resume(SyncResult(2, e.message))
      }
    }

  }

  suspend fun setWorkProgress(progress: Int) {
  }

  @Throws(IOException::class, JSONException::class)
  open fun mergeUserData(): Int {
    return 0
  }

  open suspend fun syncData(ignoreConflict: Boolean): SyncResult {
    // 1. 检查云端版本，是否需要重新同步
    val remoteGeneration: String = getFirebaseGeneration()
    setWorkProgress(10)

    // 2. 根据版本下载备份或使用本地缓存
    try {
      // Example: a local generation "A" and a remote "B" make cloudDataIsOut true. With
      // ignoreConflict false this throws DataConflictException; with true it downloads. Matching
      // generations reuse the local cache.
      val cloudDataIsOut = if (remoteGeneration.isNotEmpty()) {
        // 有generation
        val localGeneration = SyncPreferences.getPreferences().getString("sync_remote_generation", "") ?: ""
        localGeneration != remoteGeneration
      } else {
        // 没有generation。例如第一次同步
        true
      }

      // 3. 解析版本，如果合并本地与远程数据
      if (cloudDataIsOut) {
        // 云端更新了，需要下载并更新云端数据
        if (remoteGeneration.isEmpty() || ignoreConflict) {
          //第一次同步或者用户选择忽略版本冲突，不用验证远程数据版本
          getFirebaseBackup(remoteGeneration)
        } else {
          throw DataConflictException("data version conflict")
        }
      } else {
        // 云端version没变化，本地直接用就好
        getRemoteDataFromLocalCache()
      }
    } catch (e: Exception) {
      e.printStackTrace()
      // A conflict returns a failed result but leaves the saved sync status unchanged; every other
      // error also records the failure status.
      if (e !is DataConflictException) {
        SyncPreferences.saveSyncStatus(SyncStatus(3))
      }
      return SyncResult(2, e.message)
    }
    setWorkProgress(60)
    // mergeUserData declares IOException and JSONException, so it runs on the IO dispatcher, and
    // any exception is folded into -1.
    val mergedDataCode = withContext(Dispatchers.IO) {
      try {
        mergeUserData()
      } catch (e: Exception) {
        e.printStackTrace()
        -1
      }
    }
    if (mergedDataCode == -1) {
      SyncPreferences.saveSyncStatus(SyncStatus(3))
      return SyncResult(2, "merge data error")
    }
    setWorkProgress(65)
    return if (mergedDataCode != 0) {
      pushBackupToFirebase()
    } else {
      setWorkProgress(100)
      val status = SyncStatus(2)
      SyncPreferences.saveSyncStatus(status)
      SyncPreferences.saveLastSyncTime(status.time)
      SyncResult(1, "")
    }
  }

  /**
   * Entry point from SyncWorker; the whole result comes from syncData.
   */
  override suspend fun doWork(ignoreConflict: Boolean): SyncResult = syncData(ignoreConflict)
}
