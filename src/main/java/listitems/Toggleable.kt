package listitems

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem

/** What a header item is handed to open and close its rows: the group it heads. */
typealias OnToggleListener = ExpandableGroup

/** A header item of an expandable group; the group hands itself over when it is built. */
interface Toggleable : ExpandableItem {
    fun setOnToggleListener(onToggleListener: OnToggleListener)

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) = setOnToggleListener(onToggleListener)
}
