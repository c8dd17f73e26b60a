/*
 * Shows the policy screen on top of the shared PolicyActivity base, with a locale-adjusted
 * context, edge-to-edge drawing and a white back arrow that closes the screen. The toolbar title
 * comes from an intent extra when the launcher supplies one. Window flags are reapplied on every
 * resume.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.ui.me

import app.plugin.util.StringDecoder
import network.NetworkUtils
import display.WindowHelper
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import ltd.sd.common.core.activity.PolicyActivity
import androidx.core.content.ContextCompat
import app.locale.LocaleUtils

class MyPolicyActivity : PolicyActivity() {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Wraps the incoming context before the base class sees it, so resources loaded by this
     * activity use the context LocaleUtils returns.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.updateContextLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkUtils.setLightStatusBars(false, this)
        NetworkUtils.setEdgeToEdge(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // findViewById returns null when the inherited layout has no view with this id, so insets
        // are applied only when the toolbar exists.
        if (toolbar != null) {
            NetworkUtils.applyToolbarInsets(toolbar)
        }
        var backArrow = ContextCompat.getDrawable(this, R.drawable.lib_back)
        // MULTIPLY tints the drawable with white, and isAutoMirrored flips it in right-to-left
        // layouts.
        backArrow?.setColorFilter(ContextCompat.getColor(this, R.color.lib_white), PorterDuff.Mode.MULTIPLY)
        backArrow?.isAutoMirrored = true

        //自定义返回按钮
        val toolbar2 = findViewById<Toolbar>(R.id.toolbar)
        toolbar2?.navigationIcon = backArrow
        //设置返回按钮点击事件
        toolbar2?.setNavigationOnClickListener {
            finish()
        }

        //获取标题文本
        val titleText: String? = getIntent().getStringExtra(StringDecoder.decode("OGkxbGU=", "Qpz0y2XU"))
        // Without the extra, the toolbar keeps whatever title the base class set.
        if (titleText != null) {
            toolbar?.setTitle(titleText)
        }

    }

    override fun onResume() {
        super.onResume()
        // A throwable from the window helper is logged and swallowed, so a failure there does not
        // stop the resume.
        try {
            window?.let { WindowHelper.applyWindowFlags(it) }
        } catch (tr2: Throwable) {
            tr2.printStackTrace()
        }
    }
}
