package backup

import android.content.Context
import app.plugin.util.StringDecoder
import java.io.File

/** A file in the signed-in user's local sync folder (the single-file backup's local copies). */
fun localFile(context: Context, name: String): File = StringDecoder.getUserDataFile(context, name)

/** The cloud object of the single-file (JSON) backup, next to the user's zip backup. */
fun remotePath(): String = "user_data/${StringDecoder.userKey()}/backup.json"
