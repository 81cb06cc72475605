package app.selection

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem

import com.mikepenz.fastadapter.extensions.ExtensionFactory

class SelectExtensionFactory : ExtensionFactory<SelectExtension<*>> {
    private val mClass: Class<SelectExtension<*>> = SelectExtension::class.java

    override fun a(fastAdapter: FastAdapter<out IItem<out RecyclerView.e0_2>>): SelectExtension<*> {
        // Each call builds a new extension bound to the given adapter; nothing is cached.
        return SelectExtension(fastAdapter)
    }

    override fun b(): Class<SelectExtension<*>> {
        return mClass
    }
}
