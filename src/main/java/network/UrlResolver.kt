/*
 * Chooses the server base URL in order of precedence: first the server.url system property, then
 * the saved URL, then a staging or live default depending on whether ConfigManager reports
 * enabled.
 */
package network

import app.config2.ConfigManager
import app.user2.ServerUrlStore
import javax.inject.Inject

class UrlResolver @Inject constructor(
    private val authenticationManager: ServerUrlStore,
    private val configManager: ConfigManager
) {

    /**
     * Joins the relative path directly after "api/" without adding a separator.
     */
    fun resolve(relativePath: String): String {
        return apiUrl() + relativePath
    }

    fun baseUrl(): String {
        // The "server.url" system property (e.g. http://127.0.0.1:8080/) points the app at a local server.
        return System.getProperty("server.url")
            ?: authenticationManager.savedUrl
            ?: if (configManager.isEnabled())
                "https://staging.fieldapp.example/"
            else "https://app.fieldapp.example/"
    }

    fun apiUrl(): String = "${baseUrl()}api/"
}
