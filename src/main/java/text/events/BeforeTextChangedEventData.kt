/*
 * Fields follow TextWatcher.beforeTextChanged: start, count, then after, each defaulting to 0.
 */
package text.events

import android.text.SpannableStringBuilder

data class BeforeTextChangedEventData(
    val textBefore: SpannableStringBuilder?,
    val start: Int = 0,
    val count: Int = 0,
    val after: Int = 0,
)
