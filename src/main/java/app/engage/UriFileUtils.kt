package app.engage

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** Reads and writes whole text documents behind content Uris (the document picker's results). */
object UriFileUtils {

    @JvmStatic
    fun readText(context: Context, uri: Uri): String {
        val input = context.contentResolver.openInputStream(uri)
            ?: throw java.io.FileNotFoundException(uri.toString())
        return input.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    @JvmStatic
    fun writeText(context: Context, uri: Uri, text: String) {
        // "wt" truncates, so a shorter export never leaves the tail of an older file behind.
        val output = context.contentResolver.openOutputStream(uri, "wt")
            ?: throw java.io.FileNotFoundException(uri.toString())
        output.use { it.write(text.toByteArray(Charsets.UTF_8)) }
    }

    /** The document's display name without its extension, or null when the provider gives none. */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String? {
        var name: String? = null
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) name = it.getString(0)
            }
        }
        if (name == null) name = uri.lastPathSegment?.substringAfterLast('/')
        return name?.substringBeforeLast('.')?.takeIf { it.isNotEmpty() }
    }
}
