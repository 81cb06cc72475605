/*
 * Shows a paged list of product categories as cards, each with a Glide-loaded icon and the
 * category name as title. The paging base class calls createItemViewHolder to inflate a card
 * binding and bindItemViewHolder to fill it for a position.
 */
package app.product.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.inventory.ProductCategory
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.resources2.DrawableIds
import app.ui.binding3.CardItemBinding
import com.bumptech.glide.Glide

class ImageTextAdapter: PagedRecyclerAdapter<ProductCategory>() {

    private class ImageTextViewHolder(val binding: CardItemBinding) : ItemViewHolder(binding.root) {
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ImageTextViewHolder
        val imagePath = items.get(position).categoryIcon
        // A null or blank icon path first clears any Glide request still tied to this recycled
        // image view, so a late load can't replace the placeholder.
        if (imagePath.isNullOrBlank()) {
            Glide.with(viewHolder.binding.root.context).clear(viewHolder.binding.imageView)
            viewHolder.binding.imageView.setImageResource(DrawableIds.categoryPlaceholder)
        } else {
            Glide.with(holder.binding.root.context)
                .load(items.get(position).categoryIcon)
                .placeholder(DrawableIds.categoryPlaceholder)
                .into(viewHolder.binding.imageView)
        }
        viewHolder.binding.titleView.text = items.get(position).categoryName
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val viewHolder = ImageTextViewHolder(CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        return viewHolder
    }
}
