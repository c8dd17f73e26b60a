package lang

import app.locale2.Languages
import java.util.Locale

/**
 * The app's code of this locale's language (as [Languages] names them): "language_COUNTRY" where the app
 * tells countries apart (zh_CN, zh_TW, bn_BD...), else the language alone.
 */
fun Locale.resolveLanguageCode(): String {
    val withCountry = language + "_" + country
    return Languages.languages.firstOrNull { it.code == withCountry }?.code
        ?: Languages.languages.firstOrNull { it.code == language }?.code
        ?: language
}
