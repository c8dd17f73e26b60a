package app.exceptions

/** A purchase that could not be started or finished; handed to the purchase callback, never thrown to the screen. */
class BillingException(message: String) : Exception(message)
