/*
 * Turns the app's analytics calls into Firebase Analytics calls. Each method fetches the Firebase
 * instance, then either logs an event with a Bundle of parameters or sets the user id and a user
 * property.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Sends the app's analytics events, screen views and signed-in user to Firebase Analytics. */
class FirebaseTracker(private val context: Context) : AnalyticsTracker {

    /**
     * Looked up on each use; FirebaseAnalytics.getInstance returns the same instance for the app.
     */
    private val analytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(context)

    override fun logEvent(event: AnalyticsEvent) {
        val params = Bundle()
        // Properties go in put order, and a key put twice keeps its last value. Null values are
        // left out, and Ints and Floats are widened, so 3 becomes 3L and 1.5f becomes 1.5. Any
        // other type goes as its toString.
        event.properties.toMap().forEach { (key, value) ->
            when (value) {
                null -> Unit
                is Boolean -> params.putBoolean(key, value)
                is Int -> params.putLong(key, value.toLong())
                is Long -> params.putLong(key, value)
                is Float -> params.putDouble(key, value.toDouble())
                is Double -> params.putDouble(key, value)
                else -> params.putString(key, value.toString())
            }
        }
        analytics.logEvent(event.name, params)
    }

    override fun logScreenView(activity: Activity, screenName: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        // The activity's simple class name, for example MainActivity for that class.
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    override fun registerUser(user: AnalyticsUser) {
        // A null userUid clears the id, the same as unregisterUser.
        analytics.setUserId(user.userUid)
        analytics.setUserProperty("company_name", user.companyName)
    }

    override fun unregisterUser() {
        // Only the user id is cleared; company_name keeps its value.
        analytics.setUserId(null)
    }
}
