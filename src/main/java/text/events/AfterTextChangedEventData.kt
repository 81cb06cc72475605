/*
 * Carries the text from an afterTextChanged callback; the value is nullable.
 */
package text.events

import android.text.Editable

data class AfterTextChangedEventData(
    val textAfter: Editable?,
)
