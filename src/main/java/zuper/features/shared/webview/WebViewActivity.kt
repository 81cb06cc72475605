/*
 * Shows a web page inside a WebView under a toolbar with a back arrow and a title chosen by the
 * caller. Callers build the launch Intent with createIntent, which stores the URL and TITLE extras
 * that onCreate reads back. If either extra is missing, onCreate throws IllegalArgumentException.
 */
package zuper.features.shared.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import ui.base.BaseActivity
import view.binding.viewBinding
import zuper.features.shared.R
import zuper.features.shared.databinding.ActivityWebViewBinding

class WebViewActivity : BaseActivity(R.layout.activity_web_view) {

    private val binding by viewBinding(ActivityWebViewBinding::bind)

    override fun getScreenName(): String = "WEBVIEW_SCREEN"

    fun hasToolbar(): Boolean = true

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These keys must match the ones written in createIntent.
        val url: String = intent.getStringExtra("URL") ?: throw IllegalArgumentException("Missing URL")
        val title: String = intent.getStringExtra("TITLE") ?: throw IllegalArgumentException("Missing title")

        setSupportActionBar(binding.toolbar)
        // The !! relies on setSupportActionBar on the line above having installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(title)

        // JavaScript is on for every loaded page, which is why onCreate carries the lint
        // suppression.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts like the back button, and the event is still passed to
            // super.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        fun createIntent(
            context: Context,
            title: String,
            url: String
        ): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("URL", url)
            intent.putExtra("TITLE", title)
            return intent
        }
    }
}
