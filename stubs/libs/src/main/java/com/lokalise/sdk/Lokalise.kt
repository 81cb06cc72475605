// Stand-in for the Lokalise Android SDK (com.lokalise.sdk), which no registry here serves: there are no
// over-the-air translations, so the app's packaged strings are the ones shown. Only the calls the app makes.
package com.lokalise.sdk

object Lokalise {
    /** The language the app shows; the packaged resources follow the app's own locale switch. */
    @JvmStatic
    var locale: String? = null
        private set

    @JvmStatic
    fun setLocale(languageCode: String) {
        locale = languageCode
    }
}
