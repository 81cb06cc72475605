package app.helpers

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import app.common.DateUtils2
import formatting.DateFormats
import app.prefs.PreferencesHelper
import com.lokalise.sdk.Lokalise
import java.util.Locale

/**
 * Manages application language settings and locale changes
 */
class LanguageManager(
    private val preferencesHelper: PreferencesHelper
) {
    
    companion object
    
    /**
     * List of supported languages with their display names and codes
     */
    val supportedLanguages: List<LanguageOption> = createLanguageList()
    
    /**
     * Current language name
     */
    var languageName: String = "English"
        private set
    
    /**
     * Current language code
     */
    var languageCode: String = "en"
        private set
    
    /**
     * Creates the list of supported languages
     */
    private fun createLanguageList(): List<LanguageOption> {
        return mutableListOf<LanguageOption>().apply {
            add(LanguageOption("English", "en"))
            add(LanguageOption("German", "de"))
            add(LanguageOption("French", "fr"))
            add(LanguageOption("Spanish", "es"))
            add(LanguageOption("Portuguese", "pt"))
            add(LanguageOption("Russian", "ru"))
        }.also { list ->
            if (list.size > 1) {
                // Sorting by name gives English, French, German, Portuguese, Russian, Spanish.
                val comparator = LanguageNameComparator()
                list.sortWith(comparator)
            }
        }
    }
    
    /**
     * Gets the list of supported language names for display purposes
     */
    fun getLanguageNames(): List<String> {
        return supportedLanguages.map { it.name }
    }
    
    /**
     * Gets the name for a given language code
     */
    fun getLanguageNameForCode(languageCode: String): String? {
        // Returns null for codes that are not in supportedLanguages.
        return supportedLanguages.firstOrNull { it.code == languageCode }?.name
    }
    
    /**
     * Determines if a language code is supported in the application
     */
    fun isSupportedLanguage(languageCode: String): Boolean {
        return supportedLanguages.any { it.code == languageCode }
    }
    
    /**
     * Called when the language is changed to notify other components
     */
    fun onLanguageChanged(newLangCode: String) {
        // Notify date/time formats that the language has changed
        DateFormats.clear()
        // Cached date formats are cleared and rebuilt so that later formatting uses the new
        // language.
        DateUtils2.refreshFormats()
    }
    
    /**
     * Finds the best locale from a list of system locales that is supported by the app
     */
    private fun findSystemSupportedLocale(): Locale? {
        // Reads the device configuration rather than the app's, so it lists the user's system
        // locales in preference order.
        val systemLocales: LocaleListCompat = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration())
        if (!systemLocales.isEmpty()) {
            val size = systemLocales.size()
            // The first supported locale in the user's order wins, even if a later one is also
            // supported.
            for (i in 0 until size) {
                val locale: Locale = systemLocales.get(i)!!
                // Only the language part is compared, so a "pt-BR" locale matches "pt".
                if (isSupportedLanguage(locale.getLanguage())) {
                    return locale
                }
            }
        }
        return null
    }
    
    /**
     * Saves language preferences to shared preferences
     */
    private fun savePreferences(languageName: String?, languageCode: String?) {
        preferencesHelper.setLanguageName(languageName)
        preferencesHelper.setLanguageCode(languageCode)
    }
    
    /**
     * Applies the locale settings based on the provided language information
     */
    private fun applyLanguage(languageCode: String, languageName: String) {
        this.languageName = languageName
        this.languageCode = languageCode

        Lokalise.setLocale(languageCode)
        onLanguageChanged(languageCode)
        savePreferences(languageName, languageCode)
    }
    
    /**
     * Determines the initial language to use based on preferences and system settings
     */
    fun initLanguage() {
        // Saved values are used only when both code and name are present. Otherwise the system
        // locale is tried.
        val savedCode = preferencesHelper.savedLanguageCode()
        val savedName = preferencesHelper.getLanguage()

        val initialCode = when {
            savedCode != null && savedName != null -> {
                // Use saved language preferences
                this.languageName = savedName
                this.languageCode = savedCode
                savedCode
            }
            else -> {
                // Fall back to system language if supported, otherwise use English
                val systemLocale = findSystemSupportedLocale()
                if (systemLocale != null) {
                    // The name is taken from supportedLanguages, not from the locale's
                    // displayLanguage, which is written in the default locale's language.
                    val name = getLanguageNameForCode(systemLocale.language) ?: systemLocale.displayLanguage
                    savePreferences(name, systemLocale.language)
                    this.languageName = name
                    this.languageCode = systemLocale.language
                    // Only the language code is kept, and any region is dropped.
                    systemLocale.language
                } else {
                    "en"
                }
            }
        }

        // This runs on every path, including the English fallback. That fallback is not saved and
        // leaves the fields at their defaults.
        Lokalise.setLocale(initialCode)
        onLanguageChanged(initialCode)
    }
    
    /**
     * Changes the application language to the specified language
     * @return True if the language was changed successfully, false otherwise
     */
    fun setLanguage(languageCode: String): Boolean {
        // An unsupported code returns false and changes nothing.
        val selectedLanguage = supportedLanguages.firstOrNull { it.code == languageCode }

        return if (selectedLanguage != null) {
            // The name saved here always comes from supportedLanguages.
            applyLanguage(selectedLanguage.code, selectedLanguage.name)
            true
        } else {
            false
        }
    }
}
