package listadapter

import com.xwray.groupie.Group
import com.xwray.groupie.Section

/** A run of rows inside a [DiffableList] that a screen fills and updates as one. */
open class SectionAdapter : Section() {

    fun setItems(items: Collection<Group>) {
        update(items)
    }
}
