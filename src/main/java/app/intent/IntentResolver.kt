/*
 * Contract for building an Android Intent from one kind of view-intent key.
 */
package app.intent

import android.content.Context
import android.content.Intent

interface IntentResolver<KeyT : ViewIntent> {
    fun createIntent(
        context: Context,
        key: KeyT
    ): Intent
}
