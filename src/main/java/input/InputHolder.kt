package input

/** Text typed so far, handed to [submitter] when the user confirms it. */
class InputHolder(val submitter: Submitter) {
    var text: String? = null

    fun interface Submitter {
        fun submit(text: String)
    }
}
