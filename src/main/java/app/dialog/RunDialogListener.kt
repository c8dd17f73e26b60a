package app.dialog

/** The confirming button of a ConfirmDialog that runs an action of a screen (e.g. deleting the selected scripts). */
interface RunDialogListener : ExecutorHolder {
    fun onRightBtnClicked()

    override fun signOut() = onRightBtnClicked()
}
