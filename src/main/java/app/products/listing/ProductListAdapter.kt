/*
 * Fills product rows for a PagedRecyclerAdapter. createItemViewHolder inflates the row binding,
 * and bindItemViewHolder writes the name, stock, price, notice and image into it. The currency is
 * fixed for the adapter's life and goes before every price when it is set.
 */
package app.products.listing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.inventory.Product
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.resources2.StringIds
import com.bumptech.glide.RequestManager
import formatting.DateFormats
import formatting.LineItemText
import sharedbindings.ProductFragmentProductsBinding

/**
 * Rows of the drawer's product list: image, name, stock with its unit, price in [currency] and an
 * unavailable or out-of-stock notice.
 */
class ProductListAdapter(
    private val imageLoader: RequestManager,
    private val currency: String?
) : PagedRecyclerAdapter<Product>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ProductViewHolder(ProductFragmentProductsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // createItemViewHolder returns a ProductViewHolder for every view type, and this cast
        // relies on that.
        val binding = (holder as ProductViewHolder).binding
        val product = getItem(position)
        val context = binding.root.context
        binding.textProductName.text = product.productName
        binding.textQuantity.text = context.getString(StringIds.quantityLabel, LineItemText.format(product.quantity, product.uom))
        // A missing price shows as 0 in the shared decimal format.
        val price = DateFormats.decimalFormat.format(product.price ?: 0)
        binding.textProductPrice.text =
            if (currency.isNullOrEmpty()) price else context.getString(StringIds.priceWithCurrency, currency, price)
        // Recycled rows must hide the notice again when the product is in stock.
        when {
            // Unavailability is checked first, so an unavailable product with zero stock shows the
            // unavailable text. Services never show out of stock, and because the comparison with
            // 0.0 is exact, 0.5 units count as in stock.
            !product.isAvailable -> showNotice(binding, context.getString(StringIds.productUnavailable))
            !product.isService && product.quantity == 0.0 -> showNotice(binding, context.getString(StringIds.outOfStock))
            else -> binding.textProductUnavailable.visibility = View.GONE
        }
        // Glide's into replaces any load still pending on this recycled ImageView.
        imageLoader.load(product.productImage)
            .placeholder(app.R.drawable.ic_product_placeholder)
            .into(binding.imageProduct)
    }

    private fun showNotice(binding: ProductFragmentProductsBinding, text: String) {
        binding.textProductUnavailable.text = text
        binding.textProductUnavailable.visibility = View.VISIBLE
    }

    private class ProductViewHolder(val binding: ProductFragmentProductsBinding) : ItemViewHolder(binding.root)
}
