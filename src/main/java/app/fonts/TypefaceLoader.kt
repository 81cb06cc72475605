/*
 * Declares loading a Typeface for a ChecklistItem, with italic passed as an Int.
 */
package app.fonts

import android.graphics.Typeface
import app.common.Assignee
import app.common.ChecklistItem

interface TypefaceLoader : Assignee {
    fun loadTypeface(item: ChecklistItem, fontWeight: Int, italic: Int): Typeface
}
