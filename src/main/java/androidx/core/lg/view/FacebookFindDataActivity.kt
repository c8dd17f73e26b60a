/*
 * Shows a screen saying Facebook sync is not supported. It styles the message, puts an icon before
 * the Facebook label, and offers a restore button that opens a web login page in a Custom Tab.
 * Analytics events are logged when the screen is shown, closed, or the restore button is clicked.
 * After a launch, the shared LoginLaunchState.launched flag is set, and onResume finishes the
 * activity when it sees that flag.
 */
package androidx.core.lg.view

import network.NetworkUtils
import androidx.core.content.ContextCompat
import databinding.FacebookFindDataBinding
import androidx.browser.customtabs.CustomTabsIntent
import login.LoginLaunchState
import app.ads.MiscHelpers
import app.auth.SyncPreferences
import app.billing.IapManager
import app.locale.LocaleUtils
import app.locale2.Languages
import app.plugin.util.ViewUtils
import span.DrawableSpan
import autoclicker.clicker.clickerapp.autoclickerforgames.R

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

public class FacebookFindDataActivity : AppCompatActivity() {
    private val binding: FacebookFindDataBinding by lazy {
        FacebookFindDataBinding.inflate(layoutInflater)
    }

    /**
     * Wraps the base context with the locale from LocaleUtils, so resources resolve in that
     * language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.updateContextLocale(newBase))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkUtils.setEdgeToEdge(this)
        IapManager.trackEvent(this, "fb_nosupport_show", "N")
        NetworkUtils.applyToolbarInsets(binding.topLayout)
        setContentView(binding.root)
        binding.apply {
            val text1 = getString(R.string.fb_sync_not_support)
            // Text after the first newline gets the 14dp size; with no newline, indexOf gives -1
            // and the span starts at 0, covering everything.
            val text2Index = text1.indexOf("\n")
            // Removing the tags leaves the tagged text at this same index, so the gray span starts
            // there; the string must contain the tag, since a -1 start makes setSpan throw.
            val textSpan1 = text1.indexOf("<b>")
            val msg1 = SpannableString(
                text1.replace("<b>", "")
                    .replace("</b>", "")
            )
            msg1.setSpan(
                AbsoluteSizeSpan(root.context.resources.getDimensionPixelSize(R.dimen.dp_14)),
                text2Index + 1,
                msg1.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            msg1.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@FacebookFindDataActivity, R.color.text_gray)),
                textSpan1,
                msg1.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            this.tvContent.text = msg1
            tvFacebook.apply {
                // If the drawable is missing, the label text is left unchanged.
                ContextCompat.getDrawable(context, R.drawable.ic_facebook)?.let { icon ->
                    val size = resources.getDimensionPixelSize(R.dimen.dp_24)
                    // A DrawableSpan needs bounds to measure itself; here it is a 24dp square.
                    icon.setBounds(0, 0, size, size)
                    val drawable = DrawableSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE)
                    // The first of the two leading spaces is replaced visually by the icon span,
                    // and the second leaves a gap before the label.
                    text = SpannableString("  ${text.toString().trim()}").apply {
                        setSpan(drawable, 0, 1, 1)
                    }
                }
            }
            ivTip.setImageResource(R.drawable.ic_fb_find_tip)
            ivClose.apply {
                setImageResource(R.drawable.ic_close_grey)
                ViewUtils.setOnClick(this) {
                    IapManager.trackEvent(this@FacebookFindDataActivity, "fb_restore_close", "N")
                    finish()
                }
            }

            ViewUtils.setOnClick(btnRestore) {
                IapManager.trackEvent(this@FacebookFindDataActivity, "fb_restore_click", "N")
                val appName = this@FacebookFindDataActivity.getString(R.string.app_name)
                // Any exception in building or launching, such as no app to open the tab, is
                // printed and swallowed.
                try {
                    Toast.makeText(
                        this@FacebookFindDataActivity,
                        "Current domain is for test use，must call FacebookWebLogin.setDomain(...)",
                        Toast.LENGTH_SHORT
                    ).show()
                    val code = MiscHelpers.resolveLanguageCode(Languages.currentLocale)
                    // Query carries package, a tag id from generateTagId called on each click,
                    // language code, app name, and firststart=false.
                    val url: String =
                        "https://weblogin.example/login" + ".html?" + "" + "pkg=" + packageName + "&" + "tagid=" + SyncPreferences.generateTagId() + "&" + "lancode=" + code + "&" + "appname=" + appName + "&" + "firststart=false" + ""

                    val builder = CustomTabsIntent.Builder()
                    builder
                        .build()
                        .launchUrl(this@FacebookFindDataActivity, Uri.parse(url))
                    // Set only after launchUrl returns, so a failed launch leaves the flag
                    // unchanged.
                    LoginLaunchState.launched = true

                    IapManager.trackEvent(
                        LocaleUtils.appContext,
                        "facebook_web_login_launch",
                        ""
                    )
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the tab finishes this screen; nothing in this class resets the flag, so
        // once true it closes on every resume.
        if (LoginLaunchState.launched) finish()
    }
}
