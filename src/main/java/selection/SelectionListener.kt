package selection

/** Told which row of a picker list was chosen. */
interface SelectionListener {
    fun onItemSelected(position: Int)
}
