// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry here
// serves: only the members the app calls. There is no places service behind it: the autocomplete
// screen finds nothing and answers cancelled, so the user places the pin on the map or types the address.
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null
}
