package app.callbacks

import android.content.Context
import app.lifecycle.BasePanel
import app.scenario.Scenario

/** A panel listing scenarios; a tapped one goes to [listener]. */
class ScenarioListPanel(context: Context, val listener: Listener) : BasePanel(context) {

    interface Listener {
        fun onScenarioClick(scenario: Scenario)
    }
}
