/*
 * Treats a request as a config request if it has a non-blank dc_accounts_company_config header or
 * a URL exactly equal to a ConfigEnvironment URL.
 */
package network

import okhttp3.Request

object ConfigRequestMatcher {
    fun isConfigRequest(request: Request): Boolean {
        val headerMatch = !request.header("dc_accounts_company_config").isNullOrBlank()
        val urlMatch = request.url.toString() in ConfigEnvironment.values().map { it.url }
        return headerMatch || urlMatch
    }
}
