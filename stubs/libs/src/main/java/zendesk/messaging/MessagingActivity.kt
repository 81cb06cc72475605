// Stand-in for the Zendesk messaging UI (zendesk.messaging), which no registry here serves: only the
// members the app calls. The activity shows its title; there is no conversation behind it.
package zendesk.messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

interface Engine

interface Configuration

class MessagingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleRes = intent.getIntExtra(EXTRA_TITLE_RES, 0)
        if (titleRes != 0) setTitle(titleRes)
        setContentView(TextView(this).apply { text = title })
    }

    class Builder {
        private var titleRes = 0
        private var multiline = false
        private val engines = ArrayList<Engine>()

        fun withToolbarTitleRes(titleRes: Int) = apply { this.titleRes = titleRes }
        fun withMultilineResponseOptionsEnabled(enabled: Boolean) = apply { multiline = enabled }
        fun withEngines(vararg engines: Engine) = apply { this.engines.addAll(engines) }

        fun intent(context: Context, vararg configurations: Configuration): Intent =
            Intent(context, MessagingActivity::class.java).putExtra(EXTRA_TITLE_RES, titleRes)
    }

    companion object {
        const val EXTRA_TITLE_RES = "zendesk.messaging.TITLE_RES"

        @JvmStatic
        fun builder() = Builder()
    }
}
