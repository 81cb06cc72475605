package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Sets up Firebase Analytics for a screen that logs before the graph has injected it. */
object Analytics {
    fun init(context: Context) {
        FirebaseAnalytics.getInstance(context)
    }
}
