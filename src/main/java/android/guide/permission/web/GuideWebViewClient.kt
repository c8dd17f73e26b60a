/*
 * Reacts to each finished page in the guide activity's WebView by first hiding the progress view
 * and then branching on the URL. An http URL cancels pending message 111 and reports the guide as
 * finished. A URL starting with mUrl reads the "contents" asset and decodes it with Decoder. From
 * that JSON it picks colours, localized texts and per-package step data for the current lang and
 * realType, and pushes them to the page through setParams. Whichever branch runs, the WebView
 * background is set transparent last.
 */
package android.guide.permission.web

import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import app.permission.AssetReader
import app.permission.PermissionManager

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder

import ltd.sd.decode.Decoder

import org.json.JSONObject

class GuideWebViewClient(val activity: AppGuideActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        with(activity) {
            if (mProgress != null) {
                mProgress!!.visibility = View.GONE
            }
            // Checked before the mUrl branch, so any URL beginning with "http" takes this path
            // even if it also starts with mUrl.
            if (!TextUtils.isEmpty(url) && url!!.startsWith("http")) {
                mHandler.removeMessages(111)
                if (mCallback != null) {
                    mCallback!!.onAppGuideFinished()
                }
            } else if (!TextUtils.isEmpty(url) && url!!.startsWith(mUrl)) {
                val permissionManager = PermissionManager.getInstance()
                var json: String? = ""
                // Without a content decoder, json stays empty and the parse below fails, so every
                // value sent to the page except app_name stays null.
                if (permissionManager.contentDecoder != null) {
                    // Makes sure the shared asset reader exists
                    synchronized(AssetReader::class.java) {
                        if (AssetReader.instance == null) {
                            AssetReader.instance = AssetReader()
                        }
                    }
                    var content = ""
                    try {
                        // The whole asset is copied in 1024-byte chunks. An IOException mid-read
                        // keeps the bytes already written, and toString builds the text with the
                        // platform default charset.
                        val input: InputStream = resources.assets.open("contents")
                        val output = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        try {
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                            output.close()
                            input.close()
                        } catch (e: IOException) {
                            // Keeps whatever was read so far
                        }
                        content = output.toString()
                    } catch (e: Exception) {
                        // A missing asset leaves the content empty
                    }
                    // Decoding runs only on non-empty content while Decoder is loaded; otherwise,
                    // or if dcs throws anything at all, json becomes null.
                    if (!TextUtils.isEmpty(content)) {
                        json = try {
                            if (Decoder.loaded) {
                                Decoder.dcs(content)
                            } else {
                                null
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            null
                        }
                    }
                }
                PermissionManager.getInstance()
                val applicationInfo: ApplicationInfo = getApplicationInfo()
                // A labelRes of 0 means there is no string resource, so the literal label is used
                // instead.
                var appName = if (applicationInfo.labelRes == 0) {
                    applicationInfo.nonLocalizedLabel.toString()
                } else {
                    getString(applicationInfo.labelRes)
                }
                // Encodes the name as a URL component with spaces as %20. For "My App*", encode
                // gives "My+App*" and the replacements turn it into "My%20App%2A". If encoding
                // throws, the raw name is kept.
                try {
                    appName = URLEncoder.encode(appName, Charsets.UTF_8.name())
                        .replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // mDataRequiredProtocol must be non-null by now, because the !! throws otherwise.
                val lang = mDataRequiredProtocol!!.lang
                val packageName = mDataRequiredProtocol!!.packageName
                var permissionObj: JSONObject? = null
                var data: String? = null
                var startColor: String? = null
                var endColor: String? = null
                var snColor: String? = null
                var doneText: String? = null
                var title: String? = null
                var goset: String? = null
                // If parsing fails at any point, the exception is caught and data is reset to
                // null, while values read before the failure keep what they got.
                try {
                    val jsonObject = JSONObject(json)
                    startColor = jsonObject.optString("start_color")
                    endColor = jsonObject.optString("end_color")
                    snColor = jsonObject.optString("sn_color")
                    val multiLang = jsonObject.optJSONObject("multi_langtext")
                    if (multiLang != null) {
                        val langObj = multiLang.optJSONObject(lang)
                        if (langObj != null) {
                            title = langObj.optString("title")
                            goset = langObj.optString("goset")
                            doneText = langObj.optString("done")
                        }
                    }
                    val steps = jsonObject.optJSONObject("steps")
                    if (steps != null) {
                        // realType 2 reads the autostart steps and 1 reads protectapp; any other
                        // value leaves permissionObj null, so data stays null.
                        if (mDataRequiredProtocol!!.realType == 2) {
                            permissionObj = steps.optJSONObject("autostart")
                        } else if (mDataRequiredProtocol!!.realType == 1) {
                            permissionObj = steps.optJSONObject("protectapp")
                        }
                        if (permissionObj != null && permissionObj.has(lang)) {
                            val obj = permissionObj.optJSONObject(lang)
                            // data is set only when both the current language and the package name
                            // have an entry.
                            if ((!TextUtils.isEmpty(packageName) && obj.has(packageName))) {
                                data = obj.optString(packageName)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    data = null
                }
                PermissionManager.getInstance()
                val `object` = JSONObject()
                try {
                    `object`.put("title", title)
                    `object`.put("goset", goset)
                    `object`.put("done", doneText)
                    `object`.put("app_name", appName)
                    `object`.put("start_color", startColor)
                    `object`.put("end_color", endColor)
                    `object`.put("sn_color", snColor)
                    `object`.put("data", data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var trans = `object`.toString()
                // Double and single quotes are escaped before the JSON is put inside a
                // single-quoted JavaScript string.
                trans = trans.replace("\"", "\\\"").replace("'", "\\'")
                // For an object of {"title":"A"}, the call becomes
                // javascript:setParams('{\"title\":\"A\"}').
                view!!.evaluateJavascript("javascript:setParams('$trans')", null)
                // The step is reported only after the setParams script has been queued.
                if (mCallback != null) {
                    mCallback!!.onAppGuideStepFinished()
                }
            }
            // Runs for every finished page, whichever branch was taken or if neither was.
            mWebView.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }
}
