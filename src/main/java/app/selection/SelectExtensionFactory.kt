/*
 * Supplies SelectExtension instances to FastAdapter: create wraps the given adapter in a new
 * extension, and clazz returns the SelectExtension class this factory produces.
 */
package app.selection

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.select.SelectExtension

import com.mikepenz.fastadapter.extensions.ExtensionFactory

class SelectExtensionFactory : ExtensionFactory<SelectExtension<*>> {
    private val mClass: Class<SelectExtension<*>> = SelectExtension::class.java

    override fun create(fastAdapter: FastAdapter<out IItem<out RecyclerView.ViewHolder>>): SelectExtension<*> {
        // Each call builds a fresh extension bound to the given adapter, and nothing is cached
        // here.
        return SelectExtension(fastAdapter)
    }

    override val clazz: Class<SelectExtension<*>> get() {
        return mClass
    }
}
