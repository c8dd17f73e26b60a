package app.autoclicker.ui

import androidx.lifecycle.withResumed
import app.engage.RateUsManager
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import kotlinx.coroutines.delay

class RateUsCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        delay(200L)
        val lifecycle = activity.lifecycle
        lifecycle.withResumed {
            RateUsManager.logRateUsShown(3)
        }
    }
}
