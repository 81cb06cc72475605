package ssoweb

/**
 * Told by [SsoWebViewClient] when the SSO sign-in page redirects back with its result.
 */
interface SsoCallback {
    fun onSsoRedirect(ssoRedirectionUrl: String)
}
