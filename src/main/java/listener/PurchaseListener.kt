package listener

/** What every listener of the billing helper hears: the client could not start, or a call failed. */
interface PurchaseListener {
    fun onInitFailed(msg: String)

    fun onError(msg: String)
}
