package app.helpers

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Centralized crash reporting utility using Firebase Crashlytics
 */
object CrashReporter {
    
    /**
     * Check if Crashlytics is enabled
     */
    private fun isCrashlyticsEnabled(): Boolean {
        return true
    }
    
    /**
     * Log an error message to Firebase Crashlytics
     * The message is prefixed with the tag for debugging
     * 
     * @param tag The log tag, or null for none
     * @param message The error message
     */
    @JvmStatic
    fun logError(tag: String?, message: String) {
        // A null tag produces "E/: message", which keeps the logcat-style prefix.
        val tagStr = tag ?: ""
        FirebaseCrashlytics.getInstance().log("E/$tagStr: $message")
    }
    
    /**
     * Record an exception to Firebase Crashlytics
     * 
     * @param throwable The exception to record
     */
    @JvmStatic
    fun recordException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
    
    /**
     * Set a custom key-value pair for crash reports
     * 
     * @param key The custom key
     * @param value The custom value
     */
    @JvmStatic
    fun setCustomKey(key: String, value: String) {
        // Keys and the user id go through this gate. logError and recordException do not.
        if (isCrashlyticsEnabled()) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }
    }
    
    /**
     * Set user identifier for crash reports
     * 
     * @param userId The user identifier
     */
    @JvmStatic
    fun setUserId(userId: String) {
        if (isCrashlyticsEnabled()) {
            FirebaseCrashlytics.getInstance().setUserId(userId)
        }
    }
}
