/*
 * Loads manufacturer-specific permission guidance and refreshes it from a server, running as a
 * Runnable. It first applies a result it already has. That is either the Base64 response cached in
 * preferences under sp_permission_data or, when that is empty, the bundled "permission" asset,
 * from which only the entry whose key matches the device manufacturer is used. After
 * manager.reset(), it stops unless the network is available and, when force is false, no check has
 * already happened on the current calendar day. Otherwise it sends a GET request describing the
 * app and device, and a response whose parsed code is 200 is cached, time-stamped and applied
 * through manager.applyResult.
 */
package app.permission

import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.Base64

import app.plugin.util.ViewUtils

import model.PermissionRequest
import model.PermissionResponse

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ltd.sd.decode.Decoder

import org.json.JSONObject

/**
 * networkAvailable and force only gate the online step, while source is both sent in the request
 * and stored in manager.pendingSource.
 */
class PermissionChecker(val manager: PermissionManager, val context: ContextWrapper, val networkAvailable: Boolean, val force: Boolean, val source: String
)  : Runnable {
    override fun run() {

        // Starts empty, so a failed preference read decodes to an empty string and control goes to
        // the asset branch.
        var cacheData: String? = ""
        try {
            cacheData = PermissionPrefs.getInstance().getPreferences(context).getString("sp_permission_data", "")
        } catch (e: Exception) {
            // unreadable preferences are treated as an empty cache
        }
        // The cache holds Base64 of the raw server text; malformed Base64 yields null, which the
        // isEmpty check below treats like an empty cache.
        val responseInCache: String? = try {
            String(Base64.decode(cacheData, Base64.DEFAULT))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (!TextUtils.isEmpty(responseInCache)) {
            manager.log("responseInCache not null, init form cache")
            var dcsed: String? = responseInCache
            // With a config present, the cached text must pass through Decoder.dcs, and null is
            // parsed if the decoder isn't loaded or throws; without a config the Base64-decoded
            // text is parsed as it is.
            if (manager.config != null) {
                dcsed = try {
                    if (Decoder.loaded) Decoder.dcs(responseInCache) else null
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
            val permissionResponse = ViewUtils.parseResponse(context, dcsed)
            manager.applyResult(context, permissionResponse)
        } else {
            manager.log("responseInCache is null, init form assets")
            var decryptString: String? = ""
            if (manager.config != null) {
                // Creates the shared AssetReader at most once under a class lock, so concurrent
                // checkers can't each create one.
                synchronized(AssetReader::class.java) {
                    if (AssetReader.instance == null) {
                        AssetReader.instance = AssetReader()
                    }
                }
                var assetContent = ""
                try {
                    // Copies the asset in 1024-byte chunks until read returns -1; toString then
                    // converts the bytes using the platform default charset.
                    val stream = context.resources.assets.open("permission")
                    val outputStream = ByteArrayOutputStream()
                    val bytes = ByteArray(1024)
                    try {
                        while (true) {
                            val read = stream.read(bytes)
                            if (read == -1) {
                                break
                            }
                            outputStream.write(bytes, 0, read)
                        }
                        outputStream.close()
                        stream.close()
                    } catch (e: IOException) {
                        // keep whatever was read before the failure
                    }
                    assetContent = outputStream.toString()
                } catch (e: Exception) {
                    // a missing asset leaves the content empty
                }
                if (!TextUtils.isEmpty(assetContent)) {
                    decryptString = try {
                        if (Decoder.loaded) Decoder.dcs(assetContent) else null
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            // If decryptString is still empty (no config or empty asset) or null (decoder
            // unavailable), JSONObject throws, the catch swallows it, and an empty
            // PermissionResponse is applied.
            val permissionResponse = PermissionResponse()
            try {
                val jsonObject = JSONObject(decryptString)
                // Keys are compared with the manufacturer ignoring case, so key "AbC" matches
                // manufacturer "abc"; the first match fills the response and the loop stops, so
                // later keys differing only in case are ignored.
                val keys: Iterator<String> = jsonObject.keys()
                val localM = PermissionManager.getInstance().manufacturer.lowercase(Locale.getDefault())
                manager.log("MasterManufacture:" + localM)

                while (keys.hasNext()) {
                    val key = keys.next()
                    if (TextUtils.equals(key.lowercase(Locale.getDefault()), localM)) {
                        val msgInfo = jsonObject.getJSONObject(key)
                        ViewUtils.fillResponse(context, permissionResponse, msgInfo)
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            manager.applyResult(context, permissionResponse)
        }
        // Runs on both local branches after their result is applied and before any network work.
        manager.reset()

        if (!networkAvailable) {
            manager.log("network not available")
            return
        }

        val lastCheckPermissionOnlineTime = manager.readLastCheckTime(context)
        manager.log(
            "lastCheckPermissionOnlineTime:" + SimpleDateFormat("yyyy-MM-dd").format(
                Date(lastCheckPermissionOnlineTime)
            )
        )
        // Compares yyyy-MM-dd strings in the default time zone: a last check at 09:00 and now at
        // 23:00 on the same day match and return, while a check just before midnight and now just
        // after differ, so a new request is made.
        if (!force) {
            val now = System.currentTimeMillis()
            val nowString = SimpleDateFormat("yyyy-MM-dd").format(Date(now))
            val oldString = SimpleDateFormat("yyyy-MM-dd").format(Date(lastCheckPermissionOnlineTime))
            if (TextUtils.equals(nowString, oldString)) {
                manager.log("has checked permission today")
                return
            }
        }


        manager.log("checkPermissionOnline")
        // Recorded before the request, whether or not the request later succeeds.
        manager.pendingSource = source

        var responseData:String? = null

        // no package override is configured, so the app's own package is used
        val pkgName: String? = if (!TextUtils.isEmpty(null)) null else context.packageName
        val permissionRequest = PermissionRequest()
        permissionRequest.packageName = pkgName
        permissionRequest.source = source
        var homePackage: String? = null
        // resolveActivity may return null; the !! then throws and the catch leaves homePackage
        // null, as does a resolution owned by package "android".
        try {
            val intent = Intent("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.HOME")
            val info = context.applicationContext.packageManager.resolveActivity(intent, 0)
            val activityInfo = info!!.activityInfo
            if (activityInfo != null && activityInfo.packageName != "android") {
                homePackage = info.activityInfo.packageName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        permissionRequest.launcherPackage = homePackage
        var userLanguage = "en"
        try {
            val locale: Locale = try {
                Resources.getSystem().configuration.locales.get(0)
            } catch (e: Throwable) {
                e.printStackTrace()
                Locale.ENGLISH
            }
            userLanguage = locale.language
            // these languages are sent together with their region
            if (TextUtils.equals("zh", locale.language) || TextUtils.equals("pt", locale.language)
                || TextUtils.equals("in", locale.language)
                || TextUtils.equals("bn", locale.language)
            ) {
                // For language "zh" with country "CN" this gives "zh_CN"; other languages send
                // only the code, such as "fr".
                userLanguage = userLanguage + "_" + locale.country
            }
        } catch (e: Exception) {
            // fall back to the language found so far
        }
        permissionRequest.language = userLanguage
        permissionRequest.sdkVersion = Build.VERSION.SDK_INT.toString() + ""
        permissionRequest.manufacturer = PermissionManager.getInstance().getManufacturer()
        val fmtDevice = Build.DEVICE
        permissionRequest.device =
            if (TextUtils.isEmpty(fmtDevice)) "" else fmtDevice.lowercase(Locale.ENGLISH)
        var userAPPVersionCode = 0
        try {
            // If the package info can't be read, the version code stays 0.
            val pinfo = context.packageManager.getPackageInfo(pkgName, 0)
            userAPPVersionCode = pinfo.versionCode
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        permissionRequest.versionCode = "$userAPPVersionCode"
        var baseUrl: String? = "https://permissions.example"
        // no override host is configured
        if (!TextUtils.isEmpty(null)) baseUrl = null
        if (!TextUtils.isEmpty(baseUrl)) {
            var inputReader: InputStreamReader? = null
            var httpClient: HttpURLConnection? = null
            try {
                // The request's string form is appended as the path after the base URL, so its
                // toString decides what the server receives.
                val url = URL("$baseUrl/$permissionRequest")
                httpClient = url.openConnection() as HttpURLConnection
                httpClient.requestMethod = "GET"
                httpClient.connectTimeout = 10000 // 10 seconds
                httpClient.readTimeout = 10000
                val responseCode = httpClient.responseCode
                // A non-200 status sets responseData to empty and an exception leaves it null;
                // both skip the parse and storage block below, so onlineCheckResult isn't called
                // at all.
                if (responseCode == HttpURLConnection.HTTP_OK) { // 200
                    inputReader = InputStreamReader(httpClient.inputStream)
                    val buffer = CharArray(2048)
                    var readBytes: Int
                    val stringBuffer = StringBuffer()
                    while (inputReader.read(buffer).also { readBytes = it } != -1) {
                        stringBuffer.append(buffer, 0, readBytes)
                    }
                    responseData = stringBuffer.toString()
                } else {
                    responseData = ""
                }
                inputReader?.close()
                httpClient.disconnect()
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // Also reached on the exception path, where the reader or connection may still be
                // open.
                try {
                    inputReader?.close()
                    httpClient?.disconnect()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        if (!TextUtils.isEmpty(responseData)) {
            var dcsed: String? = responseData
            if (manager.config != null) {
                // Applies the same decoding rule as the cache branch, since this raw text is what
                // gets cached for the next run.
                dcsed = try {
                    if (Decoder.loaded) Decoder.dcs(responseData) else null
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
            val permissionResponse = ViewUtils.parseResponse(context, dcsed)
            // Only a parsed code of 200 counts as success; any other code reports false and leaves
            // the cache and last check time untouched.
            if (permissionResponse.code == 200) {
                manager.log("checkPermissionOnline success")
                try {
                    // The raw fetched text, not the decoded one, is Base64-encoded for storage,
                    // which is the form the cache branch decodes at the start of a run.
                    responseData = Base64.encodeToString(responseData!!.toByteArray(), Base64.DEFAULT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val editor = PermissionPrefs.getInstance().getPreferences(context).edit()
                    editor.putString("sp_permission_data", responseData ?: "")
                    editor.commit()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                val now = System.currentTimeMillis()
                // The in-memory and stored check times share one timestamp; if the preference
                // write fails, only the in-memory value is updated.
                manager.lastCheckTime = now
                try {
                    val editor = PermissionPrefs.getInstance().getPreferences(context).edit()
                    editor.putLong("last_check_time", now)
                    editor.commit()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // j receives true before the fresh response is applied, while the failure branch
                // passes false and applies nothing.
                PermissionManager.onlineCheckResult.j(true)
                manager.applyResult(context, permissionResponse)
            } else {
                manager.log("checkPermissionOnline fail")
                PermissionManager.onlineCheckResult.j(false)
            }
        }
    }

}
