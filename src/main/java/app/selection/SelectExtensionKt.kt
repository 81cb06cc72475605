package app.selection

import androidx.recyclerview.widget.RecyclerView

import bg.b_2
import bg.m_2

inline fun <reified Item : m_2<out RecyclerView.e0_2>> b_2<Item>.getSelectExtension(): SelectExtension<Item> {
    // Touches the companion object so that it is initialized before the extension is looked up
    SelectExtension.toString()
    // The !! throws when w returns null; the generic cast is unchecked at runtime.
    return this.w(SelectExtension::class.java)!! as SelectExtension<Item>
}
