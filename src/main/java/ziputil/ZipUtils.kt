package ziputil

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** Packs the user-data folder for the cloud backup and unpacks a downloaded backup. */
object ZipUtils {

    /** Writes every file under [source] into [zipFile], by path relative to [source]; failures go to [onError]. */
    @JvmStatic
    fun zip(source: File, zipFile: File, onError: (String) -> Unit) {
        try {
            zipFile.parentFile?.mkdirs()
            ZipOutputStream(FileOutputStream(zipFile)).use { out ->
                source.walkTopDown().filter { it.isFile }.forEach { file ->
                    out.putNextEntry(ZipEntry(file.relativeTo(source).invariantSeparatorsPath))
                    FileInputStream(file).use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e.message ?: e.toString())
        }
    }

    /** Extracts [zipFile] into the folder [destPath]; entries that would land outside it are refused. */
    @JvmStatic
    fun unzip(zipFile: File, destPath: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        try {
            val dest = File(destPath).canonicalFile
            dest.mkdirs()
            ZipInputStream(FileInputStream(zipFile)).use { input ->
                var entry = input.nextEntry
                while (entry != null) {
                    val target = File(dest, entry.name).canonicalFile
                    if (!target.path.startsWith(dest.path + File.separator)) {
                        throw SecurityException("Entry outside the target folder: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        FileOutputStream(target).use { input.copyTo(it) }
                    }
                    entry = input.nextEntry
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e.message ?: e.toString())
            return
        }
        onSuccess()
    }
}
