package dialog

/** Hears that the user agreed in a permission dialog. */
interface PermissionConfirmListener {
    fun onConfirm()
}
