/*
 * Hosts the SSO sign-in page in a web view and returns the redirection URL to its caller as an
 * activity result. Callers build the launch intent with createIntent, which stores the URL under a
 * private key. onCreate reads the URL back, registers this activity as the web view's SsoCallback
 * and then loads the page. onSsoRedirect packs the received URL into a RESULT_OK intent and
 * finishes the activity.
 */
package zuper.features.auth.login.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import authresources.ErrorStrings
import authresources.LayoutIds
import ssoweb.SsoCallback
import ui.base.BaseActivity
import view.binding.activityViewBinding
import viewbinding.SsoWebViewBinding

class SsoWebViewActivity : BaseActivity(LayoutIds.activity_sso_web_view), SsoCallback {

    private val binding by activityViewBinding(SsoWebViewBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(getString(ErrorStrings.sso_title))
        
        // A missing extra throws here and stops onCreate, so this screen must be started from an
        // intent built by createIntent.
        val ssoUrl = intent.getStringExtra(KEY_SSO_URL) ?: throw IllegalArgumentException("Missing SSO URL")

        // The callback is handed to the web view before loadUrl, so the client already holds it
        // when the first page request starts.
        binding.webView.setWebViewCallback(this)
        binding.webView.loadUrl(ssoUrl)
    }

    override fun getScreenName(): String {
        return "SSO_WEB_VIEW"
    }
    
    override fun shouldTrackScreen(): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so all menu selections count as handled, not only the home
        // button.
        return true
    }

    override fun onSsoRedirect(ssoRedirectionUrl: String) {
        val intent = Intent()
        intent.putExtra(EXTRA_SSO_REDIRECTION_URL, ssoRedirectionUrl)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object SsoIntentFactory {
        private const val KEY_SSO_URL = "SSO_URL"
        private const val EXTRA_SSO_REDIRECTION_URL = "SSO_REDIRECTION_URL"

        fun createIntent(context: Context, ssoUrl: String): Intent {
            return Intent(context, SsoWebViewActivity::class.java).apply { putExtra(KEY_SSO_URL, ssoUrl) }
        }
    }
}
