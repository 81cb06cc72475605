/*
 * Shows property rows in a paged RecyclerView. updateData swaps the adapter's items and dispatches
 * a DiffUtil result built by PropertyDiffCallback. Each row is inflated from ItemPropertyBinding
 * and filled by PropertyViewHolder, which loads its image through the shared Glide RequestManager.
 */
package app.property.viewstate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding5.ItemPropertyBinding
import app.di.modules.DrawableIds
import app.helpers.LokaliseStringProvider
import app.jobs2.Property2
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import com.bumptech.glide.RequestManager

class PropertyListAdapter(
    private val resourceProvider: LokaliseStringProvider,
    private val requestManager: RequestManager
) : PagedRecyclerAdapter<Property2>() {

    fun updateData(newList: List<Property2>) {
        // Snapshot of the old list, taken before it is replaced
        val diffCallback = PropertyDiffCallback(items.toList(), newList)
        // The items are replaced before dispatching because the dispatched updates make
        // RecyclerView rebind positions against the new contents.
        items.clear()
        items.addAll(newList)
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast holds because createItemViewHolder only returns PropertyViewHolder.
        val viewHolder = holder as PropertyViewHolder
        val property = items[position]
        viewHolder.bind(property)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemPropertyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PropertyViewHolder(binding, resourceProvider, requestManager)
    }

    class PropertyViewHolder(
        private val binding: ItemPropertyBinding,
        private val resourceProvider: LokaliseStringProvider,
        private val requestManager: RequestManager,
    ) : ItemViewHolder(binding.root) {

        fun bind(property: Property2) {
            binding.property = property
            binding.tvPropertyName.text = property.propertyName
            // A null address sets the text to null, so a recycled row does not keep the previous
            // row's address.
            binding.tvPropertyAddress.text = property.propertyAddress?.toMultilineString()
            // The same drawable is shown both while the image loads and when loading fails.
            requestManager.load(property.propertyImage)
                .placeholder(DrawableIds.DRAWABLE_ID)
                .error(DrawableIds.DRAWABLE_ID)
                .into(binding.ivPropertyImage)
        }

    }

}
