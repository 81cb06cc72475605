package app.estimate2

import android.graphics.Paint
import android.widget.TextView

/** Whether the text is struck through (a line item's price before its discount). */
var TextView.isTextStriked: Boolean
    get() = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
    set(value) {
        paintFlags = if (value) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
