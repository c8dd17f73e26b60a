package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the main screen's tabs: inflates [getLayoutId], makes the view model of
 * [getViewModelClass] (or [getBindingClass]), then runs initViewModel, initView, initListeners,
 * initData and observe once the view exists.
 */
abstract class BaseFragment<VM : ViewModel> : Fragment() {

    lateinit var vm: VM

    /** The screen's view, for tabs that inflate it themselves. */
    lateinit var rootView: View

    abstract fun getLayoutId(): Int

    open fun getViewModelClass(): Class<VM>? = null

    open fun getBindingClass(): Class<VM>? = null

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

    open fun handleEvent(eventName: String?, vararg args: Any?) {}

    open fun getPermissions(): Array<out String?> = emptyArray()
}
