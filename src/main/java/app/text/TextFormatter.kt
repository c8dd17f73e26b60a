package app.text

/** Builds the texts of the tips banner from their string resources. */
object TextFormatter {

    /**
     * [template] with [oldValue] replaced by [newValue] (when [oldValue] is not empty), then formatted
     * with the first [count] of [args] when there are any.
     */
    @JvmStatic
    fun format(args: Array<Any>, count: Int, template: String, oldValue: String, newValue: String): String {
        val text = if (oldValue.isEmpty()) template else template.replace(oldValue, newValue)
        return if (args.isEmpty()) text else String.format(text, *args.copyOf(count))
    }
}
