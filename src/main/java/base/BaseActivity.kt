package base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import java.util.Collections
import java.util.WeakHashMap

/**
 * A screen with a view model of class [viewModelClass], made from the activity's store on first use.
 * From creation to destruction it hears the events it names in [getEventNames] ([postEvent]).
 */
abstract class BaseActivity<VM : ViewModel> : nav.BaseActivity() {

    abstract val viewModelClass: Class<VM>

    val viewModel: VM by lazy { ViewModelProvider(this)[viewModelClass] }

    /** Names of the events this screen handles in [onEvent]. */
    open fun getEventNames(): Array<String?> = emptyArray()

    open fun onEvent(name: String?, vararg args: Any?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screens.add(this)
    }

    override fun onDestroy() {
        screens.remove(this)
        super.onDestroy()
    }

    /** Back press; the default leaves the screen the normal way. */
    open fun onBackPressedSupport() {
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        private val screens: MutableSet<BaseActivity<*>> = Collections.newSetFromMap(WeakHashMap())

        /** Delivers the event [name] with [args], on the main thread, to the screens and tabs that name it. */
        @JvmStatic
        fun postEvent(name: String?, vararg args: Any?) {
            Handler(Looper.getMainLooper()).post {
                for (screen in screens.toList()) {
                    if (name in screen.getEventNames()) screen.onEvent(name, *args)
                }
                BaseFragment.deliverEvent(name, *args)
            }
        }
    }
}
