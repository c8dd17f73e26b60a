/*
 * Supports crash logging. One function reads this process's name from procfs. The other makes sure
 * an errorAnalytics folder and a log file exist under the app's files directory, then returns that
 * file.
 */
package userconfig.helper

import autoclicker.clicker.clickerapp.autoclickerforgames.AcApp

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

object ErrorLogFiles {

    /** Read the process name from /proc/<pid>/cmdline. */
    fun readProcessName(): String {
        return try {
            val file = File("/proc/" + android.os.Process.myPid() + "/cmdline")
            val bufferedReader = BufferedReader(FileReader(file))
            val s = bufferedReader.readLine()
            var i = 0
            var j = s.length - 1
            var flag = false
            // Trims every character at or below space from both ends, including the NUL separators
            // procfs writes into cmdline. For example, " app\0\0" yields "app". A null first line
            // throws, and like any other failure it returns an empty string.
            while (i <= j) {
                val flag1 = if (!flag) i else j
                val flag2 = s[flag1] <= ' '
                if (!flag) {
                    if (!flag2) flag = true else i++
                } else {
                    if (!flag2) break
                    j--
                }
            }
            bufferedReader.close()
            s.subSequence(i, j + 1).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /** Get the error log file. */
    fun getErrorLogFile(context: AcApp): File {
        val targetFolder = context.filesDir.absolutePath + "/errorAnalytics/"
        val path = File(targetFolder)
        if (!path.exists()) {
            path.mkdirs()
            if (!path.isDirectory) {
                path.mkdirs()
            }
        }
        // createNewFile can throw IOException, and that exception reaches the caller.
        val file = File(path.absolutePath + "/firebase.log")
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }
}
