package ssoweb

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Watches the SSO web view's navigation and hands the redirect that carries the sign-in result
 * (an access_token or an sso_error query parameter) to the callback instead of loading it.
 */
class SsoWebViewClient(private val context: Context) : WebViewClient() {

    private var callback: SsoCallback? = null

    fun createRequestObject(callback: SsoCallback) {
        this.callback = callback
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handle(request.url)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handle(Uri.parse(url))
    }

    private fun handle(uri: Uri): Boolean {
        val cb = callback ?: return false
        if (uri.isOpaque) return false
        if (uri.getQueryParameter("access_token") == null && uri.getQueryParameter("sso_error") == null) {
            return false
        }
        cb.onSsoRedirect(uri.toString())
        return true
    }
}
