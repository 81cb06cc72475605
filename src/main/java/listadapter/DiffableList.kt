package listadapter

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/** The RecyclerView adapter of the item lists; [T] names the kind of entries the screen adds. */
open class DiffableList<T> : GroupAdapter<GroupieViewHolder>() {

    fun addAdapter(group: Group) {
        add(group)
    }
}
