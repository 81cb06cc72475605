/*
 * Fields follow TextWatcher.onTextChanged: start, before, then count, each defaulting to 0.
 */
package text.events

import android.text.SpannableStringBuilder

data class OnTextChangedEventData(
    val textOn: SpannableStringBuilder?,
    val start: Int = 0,
    val before: Int = 0,
    val count: Int = 0,
)
