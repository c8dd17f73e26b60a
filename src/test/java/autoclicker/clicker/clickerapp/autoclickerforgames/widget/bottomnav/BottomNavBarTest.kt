package autoclicker.clicker.clickerapp.autoclickerforgames.widget.bottomnav

import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main screen's tab bar (from its layout) tells its listener which tab was chosen. */
@RunWith(RobolectricTestRunner::class)
class BottomNavBarTest {

    @Test
    fun choosingATabReportsItsItem() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.activity_main, null)
        val bar = root.findViewById<BottomNavBar>(2131361952)
        val chosen = ArrayList<Int>()
        bar.setBottomNavigationListener { item: MenuItem -> chosen.add(item.itemId) }

        bar.selectTab(1)
        bar.selectTab(2)
        bar.selectTab(0)

        // scripts, settings, clicker: the ids MainActivity maps to tabs 1, 2 and 0
        assertEquals(listOf(2131362630, 2131362653, 2131362061), chosen)
    }
}
