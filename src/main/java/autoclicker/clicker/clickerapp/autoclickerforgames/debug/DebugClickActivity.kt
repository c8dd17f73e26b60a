package autoclicker.clicker.clickerapp.autoclickerforgames.debug

import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.action.ViewClickHandler
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import listener.SlidingClickListener
import nav.BaseActivity

/**
 * The debug menu's click test (DebugActivity opens it): a [SwipeTestView] whose marker follows the
 * finger; a finished swipe is shown in a toast. The toolbar's arrow goes back through
 * onBackPressed (app.action.ViewClickHandler kind 2).
 */
class DebugClickActivity : BaseActivity(), SlidingClickListener {

    override fun getLayoutId(): Int = R.layout.activity_debug_click

    override fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.debug_click_title)
        toolbar.setNavigationIcon(R.drawable.lib_back)
        toolbar.setNavigationOnClickListener(ViewClickHandler(this, 2))
    }

    override fun initView() {
        findViewById<SwipeTestView>(R.id.swipe_test_view).setListener(this)
    }

    override fun onSwipeEnd() {
        Toast.makeText(this, R.string.debug_swipe_done, Toast.LENGTH_SHORT).show()
    }
}
