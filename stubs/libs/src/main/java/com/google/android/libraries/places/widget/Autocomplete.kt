// Stand-in for the Places SDK's autocomplete screen (see Places.kt). With no places service it finds
// nothing: it closes at once, answering cancelled.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

/**
 * Builds the intent that opens the autocomplete screen and reads back its answer; unlike the
 * Places SDK, the place read back has no position.
 */
object Autocomplete {
    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
            .putExtra("mode", mode.name)
            .putExtra("fields", fields.map { it.name }.toTypedArray())
    }

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place = Place(intent.getStringExtra("address"), null)

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status = Status(Activity.RESULT_CANCELED, intent.getStringExtra("status"))
}

class AutocompleteActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        const val RESULT_ERROR = 2
    }
}
