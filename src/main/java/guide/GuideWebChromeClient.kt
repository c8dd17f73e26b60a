package guide

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.pguide.PermissionGuideActivity

/** Chrome client of the permission guide: moves the progress bar with the page's load progress. */
class GuideWebChromeClient(private val activity: PermissionGuideActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.progressBar?.progress = newProgress
    }
}
