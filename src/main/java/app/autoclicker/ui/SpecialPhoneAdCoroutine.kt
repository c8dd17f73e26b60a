package app.autoclicker.ui

import android.os.Build
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.SplashActivity
import java.util.Locale
import kotlinx.coroutines.delay

class SpecialPhoneAdCoroutine(private val activity: SplashActivity) {
    suspend fun run() {
        val manufacturerLower = Build.MANUFACTURER.lowercase(Locale.ROOT)
        if (manufacturerLower == StringDecoder.decode("", "")) {
            delay(2500L)
        } else {
            delay(1000L)
        }
        val activityRef = activity
        if (activityRef.initialized) {
            activityRef.loadAdThenNavigate()
        }
    }
}
