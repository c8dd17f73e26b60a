package app.script.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.lifecycleScope
import app.scenario.Scenario
import app.script.vm.renameScript
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Renames a scenario of the scripts tab: the new name is saved and the list shows it. */
class ScriptEditDialog(
    activity: Activity,
    private val name: String,
    private val script: Scenario,
    private val frag: ScriptFrag,
) : AppCompatDialog(activity) {

    private lateinit var input: EditText

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /** The name field. */
    fun getInputField(): View = input

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_script_edit_dialog)
        input = findViewById(R.id.screens_script_edit_input)!!
        input.setText(name)
        input.setSelection(name.length)
        findViewById<TextView>(R.id.screens_script_edit_cancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.screens_script_edit_ok)!!.setOnClickListener {
            val newName = input.text.toString().trim()
            // An empty name is not taken; the dialog stays open.
            if (newName.isEmpty()) return@setOnClickListener
            val vm = frag.vm
            frag.lifecycleScope.launch(Dispatchers.IO) {
                vm.renameScript(script, newName) { dismiss() }
            }
        }
    }
}
