// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): only
// the calls the app makes. No config service behind it: a key holds "" unless a test sets it.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    private val values = HashMap<String, String>()

    fun getString(key: String): String = values[key] ?: ""

    /** For tests: what the service would answer for [key]. */
    fun setString(key: String, value: String) {
        values[key] = value
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
