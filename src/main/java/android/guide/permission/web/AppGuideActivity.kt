package android.guide.permission.web

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the step-by-step guide of a system permission page (auto start, battery protection) as a
 * web page: [mUrl] is the bundled guide page; once it has loaded, [GuideWebViewClient] hands it the
 * steps for the device ([mDataRequiredProtocol]).
 */
class AppGuideActivity : AppCompatActivity() {

    /** What the guide is for: the page language, the settings package and the permission kind (1 protect app, 2 auto start). */
    class DataRequiredProtocol(val lang: String, val packageName: String, val realType: Int)

    /** Hears the guide's progress. */
    interface Callback {
        fun onAppGuideStepFinished()

        fun onAppGuideFinished()
    }

    @JvmField
    var mProgress: View? = null

    @JvmField
    val mHandler = Handler(Looper.getMainLooper())

    @JvmField
    var mCallback: Callback? = null

    @JvmField
    var mUrl: String = GUIDE_URL

    @JvmField
    var mDataRequiredProtocol: DataRequiredProtocol? = null

    lateinit var mWebView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataRequiredProtocol = DataRequiredProtocol(
            intent.getStringExtra(EXTRA_LANG) ?: resources.configuration.locales[0].language,
            intent.getStringExtra(EXTRA_PACKAGE) ?: "",
            intent.getIntExtra(EXTRA_TYPE, 0),
        )
        val root = FrameLayout(this)
        mWebView = WebView(this)
        root.addView(mWebView, FrameLayout.LayoutParams(-1, -1))
        val progress = ProgressBar(this)
        root.addView(progress, FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER))
        mProgress = progress
        setContentView(root)
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = GuideWebViewClient(this)
        mWebView.loadUrl(mUrl)
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val GUIDE_URL = "file:///android_asset/guide/index.html"
        const val EXTRA_LANG = "lang"
        const val EXTRA_PACKAGE = "package"
        const val EXTRA_TYPE = "type"
    }
}
