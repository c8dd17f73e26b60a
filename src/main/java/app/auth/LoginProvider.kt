package app.auth

/** The account platforms a user can sign in with; the name is stored as "login_platform_type". */
enum class LoginProvider {
    GOOGLE
}
