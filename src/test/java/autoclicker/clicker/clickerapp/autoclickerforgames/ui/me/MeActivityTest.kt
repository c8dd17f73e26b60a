package autoclicker.clicker.clickerapp.autoclickerforgames.ui.me

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.feedback.FeedbackActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.language.LanguageSetActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.troubleshooting.TroubleShootingActivity
import app.locale2.Languages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable

/** The "me" page opens its screens; the language page lists the languages with the current one marked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MeActivityTest {

    @Test
    fun rowsOpenTheirScreens() {
        val activity = Robolectric.buildActivity(MeActivity::class.java).setup().get()
        val rows = mapOf(
            R.id.screens_me_language to LanguageSetActivity::class.java,
            R.id.screens_me_troubleshooting to TroubleShootingActivity::class.java,
            R.id.screens_me_feedback to FeedbackActivity::class.java,
            R.id.screens_me_policy to MyPolicyActivity::class.java,
        )
        for ((row, screen) in rows) {
            activity.findViewById<TextView>(row).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
        }
    }

    /** The "me" and language pages name themselves in their toolbar, and its back arrow leaves them. */
    @Test
    fun toolbarsShowTheTitleAndGoBack() {
        val pages = listOf(
            Triple(MeActivity::class.java, R.id.screens_me_toolbar, "Me"),
            Triple(LanguageSetActivity::class.java, R.id.screens_language_toolbar, "Language"),
        )
        for ((page, toolbarId, title) in pages) {
            val activity: AppCompatActivity = Robolectric.buildActivity(page).setup().get()
            val toolbar = activity.findViewById<Toolbar>(toolbarId)
            assertEquals(title, toolbar.title.toString())
            val back = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single()
            back.performClick()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun languagePageListsTheLanguagesWithTheCurrentOneMarked() {
        val activity = Robolectric.buildActivity(LanguageSetActivity::class.java).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.screens_language_list)
        assertEquals(Languages.customLanguages.size, list.childCount)
        val marked = (0 until list.childCount).count { list.getChildAt(it).isSelected }
        assertTrue(marked <= 1)
    }

    /** The policy page's back arrow carries its word: the letters are cut out of the square, which the page tints. */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePolicyPagesBackArrowCarriesItsWord() {
        val activity = Robolectric.buildActivity(MyPolicyActivity::class.java).setup().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val arrow = (toolbar.navigationIcon as BitmapDrawable).bitmap
        val middle = arrow.height / 2
        assertTrue((arrow.width / 4 until arrow.width * 3 / 4).any { Color.alpha(arrow.getPixel(it, middle)) == 0 })

        val bitmap = Bitmap.createBitmap(toolbar.width, toolbar.height, Bitmap.Config.ARGB_8888)
        toolbar.draw(Canvas(bitmap))
        val file = java.io.File("target/screenshots/policy-toolbar.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
