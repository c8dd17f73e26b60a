package storage

import java.io.File

/** Whole-file text reads and writes of the sync files; a missing file reads as empty. */
object FileStore {

    fun readText(file: File): String = if (file.exists()) file.readText() else ""

    fun writeText(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
    }
}
