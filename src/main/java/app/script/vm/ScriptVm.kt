package app.script.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ClickRepository
import app.scenario.Scenario
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.script.vm.deleteScripts as deleteScriptsById

/** View model of the scripts tab: the saved scenarios from the repository, and deleting a selection. */
class ScriptVm : ViewModel() {

    lateinit var repository: ClickRepository

    lateinit var scenarios: Flow<List<Scenario>?>

    /** Deletes the scenarios whose ids (as the selection keeps them, text) are given. */
    fun deleteScripts(ids: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            deleteScriptsById(ids.mapNotNull { it.toLongOrNull() })
        }
    }
}
