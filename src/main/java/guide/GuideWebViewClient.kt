package guide

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.pguide.PermissionGuideActivity
import utils.IntentUtils

/** Page client of the permission guide: shows the progress bar while a page loads, hides it after. */
class GuideWebViewClient(private val activity: PermissionGuideActivity) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.progressBar?.visibility = View.GONE
    }

    /** Web and file pages load in the guide; any other scheme (market:, intent:...) goes to the app that handles it. */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        if (uri.scheme in listOf("http", "https", "file")) return false
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (IntentUtils.isIntentAvailable(activity, intent)) {
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }
}
