/*
 * Binds each ProductGroup row from PagedRecyclerAdapter's items into an ItemProductGroupBinding
 * held by the nested ViewHolder.
 */
package productgroups

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helpers.LokaliseStringProvider
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import product.group.ProductGroup
import zuper.features.products.R
import zuper.features.products.databinding.ItemProductGroupBinding

/**
 * The paged product groups of the group picker: name, product count and whether the group's
 * products were taken (isSelected).
 */
class ProductGroupsAdapter(private val resourceProvider: LokaliseStringProvider) :
    PagedRecyclerAdapter<ProductGroup>() {

    /**
     * attachToParent is false because RecyclerView adds the row itself; parent only supplies the
     * layout params.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ViewHolder(ItemProductGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val group = items[position]
        // createItemViewHolder returns only this ViewHolder, so the cast holds for item rows.
        with((holder as ViewHolder).binding) {
            nameView.text = group.productGroupName
            countView.text = resourceProvider.getFormattedString(R.string.product_group_count, group.productCount)
            // Set on every bind, since a recycled holder would otherwise keep the previous group's
            // check.
            checkView.isChecked = group.isSelected
        }
    }

    class ViewHolder(val binding: ItemProductGroupBinding) : ItemViewHolder(binding.root)
}
