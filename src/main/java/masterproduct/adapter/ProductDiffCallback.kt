package masterproduct.adapter

import androidx.recyclerview.widget.DiffUtil
import app.inventory.LookupProduct
import app.inventory.Product

/** Rows are the same product by uid; their content is the same while product and selection are equal. */
class ProductDiffCallback(
    private val oldList: List<Pair<Product, LookupProduct?>>,
    private val newList: List<Pair<Product, LookupProduct?>>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].first.productUid == newList[newItemPosition].first.productUid

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
