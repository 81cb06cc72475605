/*
 * Tells DiffUtil how two property lists relate: rows are the same item when their propertyUid
 * matches, and unchanged when the whole Property2 values are equal.
 */
package app.property.viewstate

import androidx.recyclerview.widget.DiffUtil
import app.jobs2.Property2

class PropertyDiffCallback(
    private val oldItems: List<Property2>,
    private val newItems: List<Property2>
) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // What counts as a content change depends on how Property2 defines equals.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].propertyUid == newItems[newItemPosition].propertyUid
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}
