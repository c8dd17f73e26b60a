package autoclicker.clicker.clickerapp.autoclickerforgames

import android.app.Application
import androidx.work.Configuration
import app.locale.LocaleUtils
import app.queue.ActivityTracker

// Library manifests are not merged, so WorkManager has no startup initializer here: it starts on demand
// (WorkManager.getInstance) from the configuration this application provides.
class AcApp : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        LocaleUtils.appContext = this
        registerActivityLifecycleCallbacks(ActivityTracker())
    }
}
