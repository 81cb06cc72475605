package app.selection

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.select.SelectExtension

inline fun <reified Item : IItem<out RecyclerView.ViewHolder>> FastAdapter<Item>.getSelectExtension(): SelectExtension<Item> {
    // Touches the companion object so that it is initialized before the extension is looked up
    SelectExtension.toString()
    // The !! throws when w returns null; the generic cast is unchecked at runtime.
    return this.getOrCreateExtension(SelectExtension::class.java)!! as SelectExtension<Item>
}
