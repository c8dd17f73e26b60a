package app.config

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.scenario.Scenario
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The save dialog of the control menu: the name typed in its row reaches the adapter's entry (through
 * DialogActionHandler kind 7), a blank name cannot be saved, and closing it runs the menu's callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProviderConfigTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun typingTheNameUpdatesTheEntryAndTheSaveButton() {
        val scenario = Scenario(mode = 2, name = "Old", gapBetweenCycles = 0, isCycle = false,
            cycleDuration = 0, cycleType = 0, cycleReps = 1)
        var closed = 0
        val dialog = ProviderConfig(context, scenario, { closed++ }, false)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        val binding = dialog.requireBinding()
        val list: RecyclerView = binding.nameList
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val input = list.findViewById<AppCompatEditText>(R.id.save_name_input)
        assertEquals("Old", input.text.toString())
        assertTrue(binding.saveButton.isEnabled)

        input.setText("  ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("  ", dialog.adapter().scenario?.title)
        assertFalse(binding.saveButton.isEnabled)

        input.setText("New name")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("New name", dialog.adapter().scenario?.title)
        assertTrue(binding.saveButton.isEnabled)

        dialog.dialog!!.findViewById<TextView>(R.id.save_cancel)!!.performClick()
        assertEquals(1, closed)
    }
}
