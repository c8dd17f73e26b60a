package app.base

import android.content.Context
import androidx.lifecycle.ViewModel
import app.locale.LocaleUtils

/**
 * Base of the screens' view models: gives them the application context.
 */
abstract class BaseViewModel : ViewModel() {

    fun getAppContext(): Context = LocaleUtils.appContext
}
