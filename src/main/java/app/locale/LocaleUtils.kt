/*
 * Keeps the app's locale in step with Languages.currentLocale. setLanguage saves the chosen index
 * in shared preferences and picks a custom locale or falls back to the system locale. It then
 * writes that locale into the application resources. updateContextLocale builds a separate context
 * with the same locale, and isRtlLanguage checks the current language code. Failures are printed
 * and swallowed, so the input context or the previous locale stays in use.
 */
package app.locale

import android.content.Context
import android.content.res.Resources
import android.os.LocaleList
import app.locale2.Languages
import java.util.Locale

object LocaleUtils {

    /**
     * Must be assigned before getAppContext or AppContextHolder.appContextLazy is read, or access
     * throws.
     */
    lateinit var appContext: Context
    var initialized: Boolean = false

    fun updateContextLocale(context: Context): Context {
        return try {
            val locale = Languages.currentLocale
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            val newContext = context.createConfigurationContext(configuration)
            newContext
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the caller keeps the unchanged original context.
            context
        }
    }

    val getAppContext: Context
        get() = appContext

    fun getSystemLocale(): Locale {
        val localeList = Resources.getSystem().configuration.locales
        // Uses the first system locale, but falls back to the default list's first entry when the
        // list is empty or that entry is null.
        return if (localeList.size() > 0) {
            localeList[0] ?: LocaleList.getDefault()[0]
        } else {
            LocaleList.getDefault()[0]
        }
    }

    fun isRtlLanguage(context: Context): Boolean {
        // 通过语言代码判断
        val language = Languages.currentLocale.language.lowercase(Locale.getDefault())
        return when (language) {
            "ar", "fa", "iw", "ur" -> true  // 阿拉伯语、波斯语(法尔西语)、希伯来语、乌尔都语
            else -> false
        }
    }

    fun applyLocaleToApplication(context: Context) {
        try {
            val resources = context.applicationContext.resources
            val configuration = resources.configuration
            configuration.setLocale(Languages.currentLocale)
            // The application resources are updated in place so they reload with the new locale.
            resources.updateConfiguration(configuration, resources.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setLanguage(
        index: Int,
        context: Context
    ) {
        // If the preferences cannot be opened, saving and the locale choice are both skipped, but
        // the resources are still refreshed with the unchanged current locale.
        val sharedPreferences = try {
            context.getSharedPreferences("language_sp", 0)
        } catch (e: Exception) {
            null
        }
        if (sharedPreferences != null) {
            try {
                sharedPreferences.edit().putInt("language_index", index).commit()
                // Any index outside customLanguages, such as -1, selects the system locale; with
                // three languages, index 2 picks the third.
                if (index >= 0 && index < Languages.customLanguages.size) {
                    val locale = Languages.customLanguages[index].locale
                    Languages.currentLocale = locale
                } else {
                    Languages.currentLocale = getSystemLocale()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        applyLocaleToApplication(context)
    }
}
