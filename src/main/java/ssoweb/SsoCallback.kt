package ssoweb

/**
 * Told by SsoWebViewClient when the sign-in page redirects back to the app.
 */
interface SsoCallback {
    fun onSsoRedirect(ssoRedirectionUrl: String)
}
