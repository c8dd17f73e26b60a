package autoclicker.clicker.clickerapp.autoclickerforgames.ui.guide

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import databinding.GuideLanBinding
import app.ads2.AppPackageResolver
import userconfig.helper.AppSettings

/**
 * First-run guide that the splash opens while the guide has not been shown: one page (its ad container
 * and a continue button); continuing marks the guide as shown and opens the main screen.
 */
class GuideLanActivity : AppCompatActivity() {

    lateinit var binding: GuideLanBinding

    /** Large screens keep the page when the guide ad arrives; others restart into it. */
    val isWideLayout: Boolean
        get() = resources.configuration.screenWidthDp >= 600

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_lan)
        binding = GuideLanBinding.bind(findViewById(R.id.screens_guide_root))
        AppPackageResolver.guideRef = AppPackageResolver.GuideRef(this)
        binding.next.setOnClickListener {
            AppSettings.guideShown = true
            pendingRestart = false
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        if (AppPackageResolver.guideRef?.activity === this) AppPackageResolver.guideRef = null
        super.onDestroy()
    }

    companion object {
        /** Set when the guide ad arrived for a narrow screen. */
        @JvmField
        var pendingRestart = false
    }
}
