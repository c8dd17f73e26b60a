package autoclicker.clicker.clickerapp.autoclickerforgames

import android.app.Application
import androidx.work.Configuration
import app.locale.LocaleUtils
import app.locale2.Languages
import app.permission.AssetReader
import app.engage.LifecycleHelper
import app.queue.ActivityTracker
import userconfig.helper.UserConfigHelper

// Library manifests are not merged, so WorkManager has no startup initializer here: it starts on demand
// (WorkManager.getInstance) from the configuration this application provides.
class AcApp : Application(), Configuration.Provider {

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        LocaleUtils.appContext = this
        // The language chosen on the language screen holds from the start (it restarts the app into it).
        if (Languages.customLanguages.isEmpty()) Languages.customLanguages.addAll(Languages.languages)
        LocaleUtils.setLanguage(AssetReader.currentLanguage(this), this)
        registerActivityLifecycleCallbacks(ActivityTracker())
        registerActivityLifecycleCallbacks(LifecycleHelper(this))
        UserConfigHelper.init(this)
    }
}
