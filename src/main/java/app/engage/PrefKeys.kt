package app.engage

/**
 * The remote setting that picks the reminder's wording, and the groups it may name.
 */
object PrefKeys {
    const val baseKey = "reminder_text_group"
    const val defaultChoice = "a"
    const val primaryOption = "b"
    const val secondaryOption = "c"
}
