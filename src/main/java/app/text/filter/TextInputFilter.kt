/*
 * Declares one filter call over string data and an Editable, with an index callback.
 */
package app.text.filter

import android.annotation.SuppressLint
import android.text.Editable

@SuppressLint("NewApi")
interface TextInputFilter {
    fun filter(
        data: String,
        spanned: Editable,
        i: Int,
        block: (Int) -> Unit,
    ): Boolean
}
