package listadapter

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * The RecyclerView adapter of the item lists; [T] names the kind of entries the screen adds. The
 * screens name the replace-all step in several ways: each replaces the rows with a diff.
 */
open class DiffableList<T> : GroupAdapter<GroupieViewHolder>() {

    fun addAdapter(group: Group) {
        add(group)
    }

    fun addSection(group: Group) {
        add(group)
    }

    fun setItems(items: Collection<Group>) {
        update(items)
    }

    fun submit(items: Collection<Group>) {
        update(items)
    }

    fun submitList(items: Collection<Group>) {
        update(items)
    }

    fun set(items: Collection<Group>) {
        update(items)
    }

    fun updateItems(items: Collection<Group>) {
        update(items)
    }
}
