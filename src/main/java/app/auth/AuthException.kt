package app.auth

/** A sign-in that the auth service refused or could not finish. */
class AuthException(message: String?) : Exception(message)
