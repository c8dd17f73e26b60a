package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A screen with a view model of class [viewModelClass], made from the activity's store on first use.
 */
abstract class BaseActivity<VM : ViewModel> : nav.BaseActivity() {

    abstract val viewModelClass: Class<VM>

    val viewModel: VM by lazy { ViewModelProvider(this)[viewModelClass] }

    /** Names of the events this screen handles in [onEvent]. */
    open fun getEventNames(): Array<String?> = emptyArray()

    open fun onEvent(name: String?, vararg args: Any?) {}

    /** Back press; the default leaves the screen the normal way. */
    open fun onBackPressedSupport() {
        onBackPressedDispatcher.onBackPressed()
    }
}
