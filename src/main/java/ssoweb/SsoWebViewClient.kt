package ssoweb

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the single sign-on pages in the web view and hands the final redirect, the one that
 * carries access_token or sso_error (what the login screen reads), to the callback instead of
 * loading it.
 */
class SsoWebViewClient(context: Context) : WebViewClient() {

    private var callback: SsoCallback? = null

    fun createRequestObject(callback: SsoCallback) {
        this.callback = callback
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url: Uri = request.url
        val callback = callback ?: return false
        if (url.getQueryParameter("access_token") != null || url.getQueryParameter("sso_error") != null) {
            callback.onSsoRedirect(url.toString())
            return true
        }
        return false
    }
}
