// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here): only
// the calls the app makes. No crash service behind it: it keeps the log, exceptions, keys and user id.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val logs = ArrayList<String>()
    val exceptions = ArrayList<Throwable>()
    val customKeys = HashMap<String, String>()
    var userId: String? = null
        private set

    fun log(message: String) {
        logs.add(message)
    }

    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(id: String) {
        userId = id
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
