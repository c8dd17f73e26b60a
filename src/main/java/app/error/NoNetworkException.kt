package app.error

/** A sign-in or sync step that needs the network found none. */
class NoNetworkException : Exception("no network")
