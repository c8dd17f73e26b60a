package app.dialog

/** What a ConfirmDialog runs when its confirming button is pressed (for the account sheet: sign out). */
interface ExecutorHolder {
    fun signOut()
}
