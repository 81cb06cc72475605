package app.selection

import androidx.recyclerview.widget.RecyclerView

import bg.b_2
import bg.m_2

import eg.a_2

class SelectExtensionFactory : a_2<SelectExtension<*>> {
    private val mClass: Class<SelectExtension<*>> = SelectExtension::class.java

    override fun a(fastAdapter: b_2<out m_2<out RecyclerView.e0_2>>): SelectExtension<*> {
        // Each call builds a new extension bound to the given adapter; nothing is cached.
        return SelectExtension(fastAdapter)
    }

    override fun b(): Class<SelectExtension<*>> {
        return mClass
    }
}
