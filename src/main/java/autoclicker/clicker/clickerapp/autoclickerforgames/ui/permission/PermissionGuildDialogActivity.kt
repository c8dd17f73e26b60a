/*
 * Shows a guide window anchored to the bottom of the screen that lists permission names and does
 * not block touches outside itself. It closes when the user leaves it, after eight seconds, or
 * once an accessibility check reports enabled. onCreate builds the view and starts coroutines in
 * the activity's own scope: a timeout, and a producer and consumer joined by a channel that runs
 * the check every 250 ms. onDestroy cancels that scope.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

import app.action.ClickDispatcher
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import app.callbacks.DialogActionHandler
import accessibility.AccessibilityChecker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.locale.LocaleUtils
import userconfig.helper.ScreenGeometry
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import viewbinding.PermissionDialogBinding
import display.WindowHelper

/**
 * Permission guide dialog shown at the bottom of the screen.
 * Closes itself after a timeout or once the accessibility check passes.
 */
class PermissionGuildDialogActivity : AppCompatActivity(), CoroutineScope {
    lateinit var binding: PermissionDialogBinding
    /**
     * With a SupervisorJob, a failure in one launched coroutine does not cancel its siblings, and
     * cancelling this job in onDestroy stops all of them.
     */
    private val job = SupervisorJob()
    /**
     * A plain launch runs on the main thread because the Main dispatcher is part of this context.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    override fun attachBaseContext(newBase: Context) {
        // The locale is swapped before super so that resources resolve in the chosen language.
        val base = LocaleUtils.updateContextLocale(newBase)
        super.attachBaseContext(base)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PermissionDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val w = window
        val lp = w.attributes
        lp.gravity = Gravity.BOTTOM
        val display = ScreenGeometry.getOrientedSize()
        lp.width = (display.x).toInt()
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        w.attributes = lp
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it.
        w.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        try {
            binding.clickArea.setOnClickListener(ClickDispatcher(this, 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (LocaleUtils.isRtlLanguage(this)) {
            // Turning the animation 180 degrees mirrors it for right-to-left layouts.
            binding.animationView.rotation = 180f
        }
        try {
            val text =
                getString(R.string.permission_guild_dialog_message)
            binding.titleText.text = text
            val code = PermissionStatus.code
            val granted = PermissionStatus.grantedNames(this)
            // Only one or two names are handled; an empty list or more than two names leaves both
            // text views as they were inflated.
            if (granted.size == 2) {
                binding.firstPermissionText.text = granted[0]
                binding.secondPermissionText.text = granted[1]
            } else if (granted.size == 1) {
                binding.firstPermissionText.text = granted[0]
                binding.secondPermissionText.visibility = View.GONE
            }
            if (LocaleUtils.isRtlLanguage(this)) {
                binding.firstPermissionText.textDirection = View.TEXT_DIRECTION_RTL
                binding.secondPermissionText.textDirection = View.TEXT_DIRECTION_RTL
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            launch {
                delay(2500)
            }
            // close the guide after 8 seconds
            launch {
                // This timeout finishes the activity even if the check never passes.
                delay(8000)
                finish()
            }
            // With a rendezvous channel, send suspends until the consumer takes the tick, so
            // checks cannot pile up. At most 32 ticks are sent, about 32 × 250 ms = 8 s.
            val ticket = Channel<Int>(Channel.RENDEZVOUS)
            // tick every 250 ms, 32 times
            launch(Dispatchers.IO) {
                for (i in 1..32) {
                    delay(250)
                    ticket.send(i)
                }
                // Closing the channel ends the consumer's for loop after the last tick.
                ticket.close()
            }
            // on each tick, close once the accessibility check passes
            launch(Dispatchers.IO) {
                for (i in ticket) {
                    // The check and finish() touch the activity, so they run on Main even though
                    // the loop runs on IO.
                    withContext(Dispatchers.Main) {
                        val enabled = AccessibilityChecker.isEnabled(this@PermissionGuildDialogActivity)
                        if (enabled) {
                            this@PermissionGuildDialogActivity.finish()
                        }
                    }
                }
            }
            ViewUtils.setClickListener(binding.actionImage, DialogActionHandler(this, 1))
        } catch (e: Exception) {
            // Any failure while setting up the timers or the action button closes the guide.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Cancelling the scope stops the timer, producer and consumer, so none of them acts on
            // a destroyed activity.
            cancel()
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        StringDecoder.decode("HGU3bVpzAGktbip1HGwNQS50C3Y4dCogCm5lYSNzZQ==", "e5VVDwLS")
        // When the activity leaves the foreground, the guide finishes instead of waiting to be
        // shown again.
        finish()
    }

    override fun onResume() {
        super.onResume()
        try {
            // The window flags are applied again on every resume, not only once at creation.
            window?.let { WindowHelper.applyWindowFlags(it) }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        StringDecoder.decode("HmVFbSFzRWkHbjd1HmwFQSZ0LXYOdDEgCW4HZRR1H2U=", "XGGMfUgr")
    }

    companion object {
        const val CODE = 0
    }
}
