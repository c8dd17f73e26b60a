package app.referrer

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.plugin.util.StringDecoder

class InstallReferrerReader() {
    val authorityPrimary = StringDecoder.decode("", "")
    val authoritySecondary = StringDecoder.decode("", "")
    val authorityTertiary = StringDecoder.decode("", "")
    val valueColumn = StringDecoder.decode("", "")
    val extraColumn = StringDecoder.decode("", "")
    val typeColumn  = StringDecoder.decode("", "")

    fun queryReferrer(context: Context, fbAppId: String): String? {
        var c: Cursor? = null
        return try {
            val uri = when {
                isProviderInstalled(context, authorityPrimary)   -> Uri.parse(StringDecoder.decode("", "") + authorityPrimary + "/" + fbAppId)
                isProviderInstalled(context, authoritySecondary) -> Uri.parse(StringDecoder.decode("", "") + authoritySecondary + "/" + fbAppId)
                isProviderInstalled(context, authorityTertiary)  -> Uri.parse(StringDecoder.decode("", "") + authorityTertiary + "/" + fbAppId)
                else -> return StringDecoder.decode("", "")
            }
            c = context.getContentResolver().query(uri, arrayOf(valueColumn, typeColumn, extraColumn), null, null, null)
            if (c != null && c.moveToFirst()) {
                val v = c.getString(c.getColumnIndex(valueColumn))
                if (v == null || v.isEmpty()) StringDecoder.decode("", "") else v
            } else StringDecoder.decode("", "")
        } catch (e: Exception) { e.printStackTrace(); e.message } finally { c?.close() }
    }

    fun isProviderInstalled(context: Context, authority: String): Boolean =
        try { context.getPackageManager().resolveContentProvider(authority, 0) != null } catch (e: Exception) { false }
}
