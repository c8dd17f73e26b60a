package autoclicker.clicker.clickerapp.autoclickerforgames

import android.app.Application

class AcApp : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
