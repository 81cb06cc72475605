package zuper.features.auth.login.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import ssoweb.SsoCallback
import ssoweb.SsoWebViewClient

/**
 * Custom WebView component that displays the SSO sign-in page.
 *
 * This class is used by [SsoWebViewActivity] to display the SSO flow.
 *
 * The WebView is configured with:
 * - JavaScript enabled
 * - Form data saving disabled
 * - Password saving disabled
 * - A custom [SsoWebViewClient] that receives the [SsoCallback]
 *
 * @param context The context.
 * @param attrs The attribute set from XML inflation.
 */
@SuppressLint("SetJavaScriptEnabled")
class SsoWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, -1) {

    /**
     * Held in a field so setWebViewCallback reaches the same client instance that init installs.
     */
    private var webViewClient: SsoWebViewClient

    init {
        settings.javaScriptEnabled = true
        // Typed sign-in field values are not stored by the WebView.
        settings.saveFormData = false
        settings.savePassword = false

        webViewClient = SsoWebViewClient(context)
        setWebViewClient(webViewClient)
    }

    /**
     * Sets the callback for handling SSO redirection events.
     *
     * @param callback The callback handed to the WebViewClient.
     */
    fun setWebViewCallback(callback: SsoCallback) {
        // SsoWebViewActivity calls this before loadUrl, so the client has the callback before the
        // first page starts loading.
        webViewClient.createRequestObject(callback)
    }
}
