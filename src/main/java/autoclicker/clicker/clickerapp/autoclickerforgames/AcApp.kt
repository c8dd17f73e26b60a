package autoclicker.clicker.clickerapp.autoclickerforgames

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import app.locale.LocaleUtils
import app.queue.ActivityTracker

class AcApp : Application() {

    override fun onCreate() {
        super.onCreate()
        LocaleUtils.appContext = this
        // Library manifests are not merged, so WorkManager starts here as its startup initializer would.
        WorkManager.initialize(this, Configuration.Builder().build())
        registerActivityLifecycleCallbacks(ActivityTracker())
    }
}
