package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Collections
import java.util.WeakHashMap

/**
 * Base of the main screen's tabs: inflates [getLayoutId], makes the view model of
 * [getViewModelClass] (or [getBindingClass]), then runs initViewModel, initView, initListeners,
 * initData and observe once the view exists. From creation to destruction it hears the events it
 * names in [getObservedEvents] through [handleEvent].
 */
abstract class BaseFragment<VM : ViewModel> : Fragment() {

    lateinit var vm: VM

    /** The screen's view, for tabs that inflate it themselves. */
    lateinit var rootView: View

    abstract fun getLayoutId(): Int

    open fun getViewModelClass(): Class<VM>? = null

    open fun getBindingClass(): Class<VM>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabs.add(this)
    }

    override fun onDestroy() {
        tabs.remove(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView()
        initListeners()
        initData()
        observe()
    }

    open fun initViewModel() {
        (getViewModelClass() ?: getBindingClass())?.let { vm = ViewModelProvider(this)[it] }
    }

    open fun initView() {}

    open fun initListeners() {}

    open fun initData() {}

    open fun observe() {}

    /** Names of the events this screen handles in [onEvent]. */
    open fun subscribedEvents(): Array<String> = emptyArray()

    open fun getObservedEvents(): Array<String> = subscribedEvents()

    open fun onEvent(str: String, vararg args: Any?) {}

    open fun handleEvent(eventName: String?, vararg args: Any?) {
        if (eventName != null) onEvent(eventName, *args)
    }

    open fun getPermissions(): Array<out String?> = emptyArray()

    companion object {
        private val tabs: MutableSet<BaseFragment<*>> = Collections.newSetFromMap(WeakHashMap())

        /** Hands the event [name] to the tabs that name it; base.BaseActivity.postEvent calls this on the main thread. */
        @JvmStatic
        fun deliverEvent(name: String?, vararg args: Any?) {
            for (tab in tabs.toList()) {
                if (name in tab.getObservedEvents()) tab.handleEvent(name, *args)
            }
        }
    }
}
