// Stand-in for the aigestudio WheelPicker (com.aigestudio.wheelpicker), which no registry here serves: only
// what the app uses. A platform NumberPicker over the items of the layout's android:entries array; the
// positions are the items' indexes.
package com.aigestudio.wheelpicker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    init {
        val entries = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0) ?: 0
        if (entries != 0) {
            val items = context.resources.getStringArray(entries)
            minValue = 0
            maxValue = items.size - 1
            displayedValues = items
        }
    }

    val currentItemPosition: Int
        get() = value

    fun setSelectedItemPosition(position: Int, animated: Boolean) {
        value = position
    }
}
