package data

/** Name of the scenario chosen to run next, when a scenario (not a mode) was picked. */
object ScenarioStore {
    @JvmField
    var selected: String? = null
}
