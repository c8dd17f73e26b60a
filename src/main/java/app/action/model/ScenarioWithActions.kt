package app.action.model

/** A version-4 scenario row with its action rows. */
data class ScenarioWithActions(
    val scenario: ScenarioEntity,
    val actions: List<ActionEntity>
)
