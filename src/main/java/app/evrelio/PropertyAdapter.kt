/*
 * Shows the paged adapter's property items in cards inflated from PropertyItemBinding.
 * bindItemViewHolder takes the item at the position and hands it, the selected position and the
 * shared Glide manager to PropertyViewHolder.bind. bind fills the image, name, address and
 * inactive label, setting each view's state on every call so recycled holders keep nothing stale.
 */
package app.evrelio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding5.PropertyItemBinding
import app.di.modules.DrawableIds
import app.jobs2.Property2
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import com.bumptech.glide.RequestManager

class PropertyAdapter(private val glide: RequestManager) :
    PagedRecyclerAdapter<Property2>() {
    /**
     * Starts at -1, which matches no row index, so no card is checked while it keeps this value.
     */
    private var selectedPosition = -1

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below relies on createItemViewHolder returning only PropertyViewHolder.
        val property = items[position]
        (holder as PropertyViewHolder).bind(property, selectedPosition, glide)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = PropertyItemBinding.inflate(layoutInflater, parent, false)
        return PropertyViewHolder(binding)
    }

    class PropertyViewHolder(private var binding: PropertyItemBinding) :
        ItemViewHolder(binding.root) {

        fun bind(
            property: Property2,
            selectedPosition: Int,
            glide: RequestManager
        ) {
            glide.load(property.propertyImage)
                .placeholder(DrawableIds.PROPERTY_PLACEHOLDER)
                .into(binding.image)

            binding.card.isChecked = position == selectedPosition
            binding.name.text = property.propertyName

            // A null address, null text or blank text such as "  " hides the address row.
            property.propertyAddress?.toMultilineString()?.takeUnless { it.isBlank() }
                .let {
                    if (null == it) {
                        binding.textPropertyAddress.visibility = View.GONE
                    } else {
                        binding.textPropertyAddress.text = it
                        binding.textPropertyAddress.visibility = View.VISIBLE
                    }
                }
            // The label shows only when isActive is false; true or null hides it.
            property.isActive?.takeIf { !it }?.let {
                binding.inactiveLabel.visibility = View.VISIBLE
            } ?: run { binding.inactiveLabel.visibility = View.GONE }
        }
    }
}
