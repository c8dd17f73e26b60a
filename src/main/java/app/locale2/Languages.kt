/*
 * Holds a fixed catalogue of languages, each pairing a native display name, a string key and a
 * java.util.Locale. The catalogue is exposed through an ordered list, plus a second list that
 * starts empty. currentLocale starts from the system locale and is a plain mutable field.
 */
package app.locale2

import app.locale.LocaleUtils
import java.util.ArrayList
import java.util.Locale

object Languages {
    val ARABIC = ItemKey("العربية", "ar", Locale("ar"))
    val BENGALI_BD = ItemKey("বাংলা", "bn_BD", Locale("bn", "BD"))
    /**
     * Both Bengali entries share the same display name, so only the key (bn_BD vs bn_IN) or the
     * Locale's country tells them apart.
     */
    val BENGALI_IN = ItemKey("বাংলা", "bn_IN", Locale("bn", "IN"))
    val ENGLISH = ItemKey("English", "en", Locale.ENGLISH)
    val FRENCH = ItemKey("Français", "fr", Locale.FRENCH)
    /**
     * The key does not always carry the Locale's country: GERMAN is keyed "de" while
     * Locale.GERMANY is de_DE, and ITALIAN, KOREAN and TRADITIONAL_CHINESE are similar.
     */
    val GERMAN = ItemKey("Deutsch", "de", Locale.GERMANY)
    /**
     * Entries declared private can be reached from outside only through languages.
     */
    private val HINDI = ItemKey("हिंदी", "hi", Locale("hi"))
    val INDONESIAN = ItemKey("Indonesia", "in_ID", Locale("in", "ID"))
    val ITALIAN = ItemKey("Italiano", "it", Locale.ITALY)
    val JAPANESE = ItemKey("日本語", "ja", Locale("ja"))
    val KOREAN = ItemKey("한국어", "ko", Locale.KOREA)
    val PORTUGUESE = ItemKey("Português", "pt", Locale("pt"))
    val RUSSIAN = ItemKey("Русский", "ru", Locale("ru"))
    val SIMPLIFIED_CHINESE = ItemKey("简体中文", "zh_CN", Locale.SIMPLIFIED_CHINESE)
    val SPANISH = ItemKey("Español", "es", Locale("es"))
    val THAI = ItemKey("ภาษาไทย", "th", Locale("th"))
    val TRADITIONAL_CHINESE = ItemKey("繁體中文", "zh_TW", Locale.TAIWAN)
    val TURKISH = ItemKey("Türkçe", "tr", Locale("tr"))
    private val UKRAINIAN = ItemKey("Українська", "uk", Locale("uk"))
    private val URDU = ItemKey("اردو", "ur", Locale("ur"))
    val VIETNAMESE = ItemKey("Tiếng Việt", "vi", Locale("vi"))
    val DUTCH = ItemKey("Nederlands", "nl", Locale("nl"))
    val POLISH = ItemKey("Polski", "pl", Locale("pl"))
    val PERSIAN = ItemKey("فارسی", "fa", Locale("fa"))

    private val BULGARIAN = ItemKey("Български", "bg", Locale("bg"))
    private val CROATIAN = ItemKey("Hrvatski", "hr", Locale("hr"))
    private val CZECH = ItemKey("Čeština", "cs", Locale("cs"))
    private val DANISH = ItemKey("Dansk", "da", Locale("da"))
    private val FINNISH = ItemKey("Suomi", "fi", Locale("fi"))
    private val GREEK = ItemKey("E\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el", Locale("el"))
    private val HEBREW = ItemKey("עברית", "iw", Locale("iw"))
    private val HUNGARIAN = ItemKey("Magyar", "hu", Locale("hu"))
    private val LITHUANIAN = ItemKey("Lietuvių kalba", "lt", Locale("lt"))
    private val MALAY = ItemKey("Malay", "ms", Locale("ms"))
    private val NORWEGIAN = ItemKey("Norsk", "nb", Locale("nb"))
    private val ROMANIAN = ItemKey("Român", "ro", Locale("ro"))
    private val SERBIAN = ItemKey("Српски", "sr", Locale("sr"))
    private val SLOVAK = ItemKey("Slovenský", "sk", Locale("sk"))
    private val SWEDISH = ItemKey("Svenska", "sv", Locale("sv"))
    private val FILIPINO = ItemKey("Filipino", "fil", Locale("fil"))
    private val AFRICAN = ItemKey("Afrikaans", "af", Locale("af"))
    private val UZBEKISTONICHA = ItemKey("O\u02bbzbek tili", "uz", Locale("uz"))


     /**
      * This mutable ArrayList sets its own order, separate from the declaration order. Object
      * properties are initialized in textual order, so every entry must stay declared above this
      * list.
      */
     val languages = arrayListOf(
        ENGLISH,
        FRENCH,
        ITALIAN,
        GERMAN,
        SPANISH,
        RUSSIAN,
        PORTUGUESE,
        DUTCH,
        SWEDISH,
        POLISH,
        JAPANESE,
        KOREAN,
        TURKISH,
        DANISH,
        ARABIC,
        INDONESIAN,
        PERSIAN,
        SIMPLIFIED_CHINESE,
        TRADITIONAL_CHINESE,
        VIETNAMESE,
        THAI,
        UKRAINIAN,
        BULGARIAN,
        CZECH,
        GREEK,
        HINDI,
        CROATIAN,
        HUNGARIAN,
        ROMANIAN,
        SERBIAN,
        HEBREW,
        NORWEGIAN,
        MALAY,
        FINNISH,
        LITHUANIAN,
        SLOVAK,
        FILIPINO,
        URDU,
        BENGALI_BD,
        BENGALI_IN,
        AFRICAN,
        UZBEKISTONICHA,
    )


    /**
     * Starts empty, and nothing in this object adds to it.
     */
    val customLanguages = ArrayList<ItemKey>()


    /**
     * Read once, when Languages is first accessed. Later changes to the system locale reach it
     * only if someone reassigns it.
     */
    var currentLocale = LocaleUtils.getSystemLocale()




}
