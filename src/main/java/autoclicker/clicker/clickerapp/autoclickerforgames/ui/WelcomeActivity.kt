package autoclicker.clicker.clickerapp.autoclickerforgames.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Welcome page shown while the app-open ad is on its way; the ad code cancels [job] when the ad opens and
 * finishes the page when it closes. Without an ad the page closes itself after [WAIT_MILLIS].
 */
class WelcomeActivity : AppCompatActivity() {

    var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_ssc)
        job = lifecycleScope.launch {
            delay(WAIT_MILLIS)
            finish()
        }
    }

    companion object {
        const val WAIT_MILLIS = 3000L
    }
}
