/*
 * Holds a company's SSO flags and its optional SSO start URL.
 */
package app.injection2

data class SsoConfig(val ssoEnabled: Boolean, val mandateSso: Boolean, val url: String? = null)
