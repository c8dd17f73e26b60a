package nav

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Base of the app's screens. onCreate sets the layout of [getLayoutId] (or [getLayoutResId]) and
 * then runs, in this order: the toolbar hooks, the view hooks, initBilling, initData, observe.
 */
abstract class BaseActivity : AppCompatActivity() {

    open fun getLayoutId(): Int = 0

    open fun getLayoutResId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeInitView(savedInstanceState)
        readSourceExtra()
        val layout = getLayoutId().takeIf { it != 0 } ?: getLayoutResId()
        if (layout != 0) setContentView(layout)
        initToolbar()
        setupToolbar()
        initView(savedInstanceState)
        initView()
        initViews()
        setupViews()
        setupContent()
        initBilling(savedInstanceState)
        initData()
        observe()
    }

    /** The first toolbar in the content view, or null. */
    open fun findToolbar(): Toolbar? = findToolbarIn(findViewById(android.R.id.content))

    open fun getToolbar(): Toolbar? = findToolbar()

    private fun findToolbarIn(view: View?): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findToolbarIn(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    open fun beforeInitView(savedInstanceState: Bundle?) {}
    open fun readSourceExtra() {}
    open fun initToolbar() {}
    open fun setupToolbar() {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun initViews() {}
    open fun setupViews() {}
    open fun setupContent() {}
    open fun initBilling(savedInstanceState: Bundle?) {}
    open fun initData() {}
    open fun observe() {}

    /** The toolbar's navigation button goes back. */
    open fun onNavigationClick() {
        onBackPressedDispatcher.onBackPressed()
    }
}
