/*
 * Shows a permission guide page in a WebView and lets the page's script open the settings screen
 * carried by the launching intent. onCreate reads the "isCommonWeb", "url" and "permissionIntent"
 * extras, styles the system bars, and finishes at once if url or permissionIntent is missing.
 * Otherwise it enables script and exposes GuideJsInterface to the page. The lifecycle overrides
 * forward pause and resume to the WebView and destroy it at the end. The script's goToSetting call
 * reports its outcome to MonitorPermissionHelper's listener.
 */
package com.google.pguide

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.anthonycr.progress.AnimatedProgressBar
import com.google.pguide.bean.PermissionIntent
import guide.GuideWebChromeClient
import guide.GuideWebViewClient
import guide.MonitorPermissionHelper
import utils.IntentUtils
import utils.Rom
import views.fitStatusBar

/**
 * The lifecycle and key overrides are final, so subclasses cannot change this setup.
 */
open class PermissionGuideActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    @JvmField
    var progressBar: AnimatedProgressBar? = null
    @JvmField
    var webView: WebView? = null

    @JvmField
    var permissionIntent: PermissionIntent? = null
    /**
     * Chosen by the "isCommonWeb" extra: true gives transparent bars with content under the status
     * bar, false gives the default bar colors.
     */
    @JvmField
    var isCommonWeb = false

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_permission)
        //判读是否是来自通用webview
        isCommonWeb = intent.getBooleanExtra("isCommonWeb", false)

        // statusBarColor and navigationBarColor only take effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (isCommonWeb) {
            //内容延伸到状态栏下方，状态栏使用深色图标
            val decorView = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.transparentColor)

            // Content is laid out under the status bar, so the title view is passed to
            // fitStatusBar.
            findViewById<View>(R.id.layout_title).fitStatusBar(true)

            val navColor = ContextCompat.getColor(this, R.color.transparentColor)
            window.navigationBarColor = navColor
        } else {
            //使用默认的状态栏和导航栏颜色
            window.statusBarColor = ContextCompat.getColor(this, R.color.navBarColorPrimaryDark)
            val navColor = ContextCompat.getColor(this, R.color.navBarColorPrimaryDark)
            window.navigationBarColor = navColor
        }

        val url = intent.getStringExtra("url")

        permissionIntent = intent.getParcelableExtra("permissionIntent")
        // Finishing here leaves webView null, so the ?.run blocks in onPause, onResume and
        // onDestroy do nothing.
        if (url.isNullOrEmpty() || null == permissionIntent) {
            finish()
            return
        }

        progressBar = findViewById(R.id.paProgressBar)
        val wv = findViewById<WebView>(R.id.guideView)
        webView = wv
        if (isCommonWeb) {
            wv.setBackgroundColor(ContextCompat.getColor(this, R.color.transparentColor))
        } else {
            wv.setBackgroundColor(Color.TRANSPARENT)
        }
        progressBar?.visibility = View.VISIBLE
        val js = wv.settings
        js.allowFileAccess = true
        js.javaScriptEnabled = true
        // Page script reaches this object as "Permission" and can call only its
        // @JavascriptInterface methods.
        wv.addJavascriptInterface(GuideJsInterface(), "Permission")
        wv.webViewClient = GuideWebViewClient(this)
        wv.webChromeClient = GuideWebChromeClient(this)
        wv.loadUrl(url)

    }

    final override fun onDestroy() {
        try {
            // Child views are removed before destroy, then the field is cleared so later calls see
            // null.
            webView?.run {
                removeAllViews()
                destroy()
                webView = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // If the WebView has history, back stops the current load and goes back one page, and the
        // return inside run leaves onKeyDown with true. Otherwise the activity finishes and the
        // key is consumed.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView?.run {
                if (canGoBack()) {
                    stopLoading()
                    goBack()
                    return true
                }
            }
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The WebView is paused before super.onPause, while onResume resumes it after super.onResume.
     */
    final override fun onPause() {
        try {
            webView?.run {
                onPause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()

        try {
            webView?.run {
                onResume()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    inner class GuideJsInterface {
        @JavascriptInterface
        fun goToSetting() {
            val context = this@PermissionGuideActivity
            val helper = MonitorPermissionHelper.getInstance()
            try {
                context.startActivity(permissionIntent?.intent)
                // Listener gets 1 only if startActivity returned without throwing.
                helper.listener.onResult(1)
            } catch (e: Exception) {
                e.printStackTrace()
                permissionIntent?.run {
                    // Fallback only when type is 2, variant is 2 and Rom.getRomName() equals the
                    // checked name: it opens the settings dashboard activity by its class name.
                    if (type == 2 && TextUtils.equals(
                            Rom.getRomName(), "huawei"
                        ) && variant == 2
                    ) {
                        // excpt stays false when isIntentAvailable returns false, so that case
                        // also reports 2 and keeps the activity open.
                        var excpt = false
                        try {
                            val intent = Intent()
                            intent.setClassName(
                                "com.android.settings",
                                "com.android.settings.Settings\$AppAndNotificationDashboardActivity"
                            )
                            if (IntentUtils.isIntentAvailable(context, intent)) {
                                startActivity(intent)
                            }
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                            excpt = true
                        }
                        if (!excpt) {
                            helper.listener.onResult(2)
                            return
                        }
                    }
                }
                // Every other failure reports -1 and closes the guide.
                helper.listener.onResult(-1)
                context.finish()
            }
        }

        @JavascriptInterface
        fun closeGuide() {
            // Lets the page close the guide without reporting a result.
            finish()
        }

        @JavascriptInterface
        fun watchVideo(url: String?) {

        }

    }
}
