package ltd.sd.common.core.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Shows a policy page: a toolbar over a web view that loads the "url" extra.
 */
open class PolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lib_activity_policy)
        intent.getStringExtra("url")?.let { findViewById<WebView>(R.id.policy_web_view).loadUrl(it) }
    }
}
