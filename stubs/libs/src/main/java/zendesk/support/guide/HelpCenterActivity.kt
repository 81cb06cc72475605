// Stand-in for the Zendesk help centre UI (zendesk.support.guide), which no registry here serves: only the
// members the app calls. The activity is an empty page; there are no articles behind it.
package zendesk.support.guide

import android.app.Activity
import android.content.Context
import android.content.Intent

class HelpCenterActivity : Activity() {

    class Builder {
        fun intent(context: Context): Intent = Intent(context, HelpCenterActivity::class.java)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
