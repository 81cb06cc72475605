/*
 * Keeps the server base URL in preferences and mirrors its protocol, host and path in fields,
 * parsed at construction and again on each setUrl. The auth URL is stored separately and alone
 * decides isConfigured.
 */
package app.user2

import app.prefs.PreferencesHelper
import java.net.URL
import javax.inject.Inject

class ServerUrlStore @Inject constructor(private val preferences: PreferencesHelper) {
    private var host: String? = null
    private var path: String = ""
    private var protocol: String? = null

    init {
        preferences.serverUrl?.let { parseUrl(it) }
    }

    private fun parseUrl(url: String) {
        val parsedUrl = URL(url)
        protocol = parsedUrl.protocol
        host = parsedUrl.host
        path = parsedUrl.path
    }

    val savedUrl: String?
        get() = preferences.serverUrl

    val isConfigured: Boolean
        get() = !preferences.authUrl.isNullOrBlank()

    fun setUrl(url: String) {
        // Appends a trailing slash only when it is missing, so repeated calls store the same
        // value.
        val normalizedUrl = if (url.endsWith("/")) url else "$url/"
        preferences.serverUrl = normalizedUrl
        parseUrl(normalizedUrl)
    }

    fun setAuthUrl(url: String) {
        preferences.authUrl = url
    }
}
