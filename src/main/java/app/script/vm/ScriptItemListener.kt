package app.script.vm

import android.view.View
import app.scenario.Scenario

/** What the rows of the scripts list ask of the scripts tab. */
interface ScriptItemListener {
    /** The row's play button: run the scenario. */
    fun onScriptClicked(scenario: Scenario)

    /** The row's app icon: choose the app the scenario is tied to. */
    fun showRenameDialog(scenario: Scenario)

    /** A row tapped in selection mode. */
    fun toggleSelection(scenario: Scenario)

    /** A row long-pressed: selection mode begins. */
    fun onScriptLongClicked(scenario: Scenario)

    /** The row's menu button: the popup with edit, duplicate, delete and export. */
    fun showScriptMenu(view: View, sc: Scenario)
}
