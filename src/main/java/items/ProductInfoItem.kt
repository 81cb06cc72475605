/*
 * Binds one Product into a Groupie row through view binding. getLayout names the layout,
 * initializeViewBinding binds the inflated view, and bind fills in the texts, the description's
 * visibility and the image. The currency is read from PreferencesHelper on every bind rather than
 * once at construction.
 */
package items

import android.content.Context
import android.view.View
import app.inventory.Product
import app.prefs.PreferencesHelper
import app.resources2.StringIds
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import formatting.DateFormats
import formatting.LineItemText
import items.databinding.ItemProductInfoBinding

/**
 * The head row of the product's details tab: image, name, product id, category, price in the
 * company currency, stock with its unit and the description (hidden when there is none).
 */
class ProductInfoItem(
    private val context: Context,
    private val preferencesHelper: PreferencesHelper,
    private val product: Product
) : BindableItem<ItemProductInfoBinding>() {

    override fun getLayout(): Int = app.R.layout.item_product_info

    override fun initializeViewBinding(view: View): ItemProductInfoBinding = ItemProductInfoBinding.bind(view)

    override fun bind(viewBinding: ItemProductInfoBinding, position: Int) {
        viewBinding.textProductName.text = product.productName
        viewBinding.textProductId.text = product.productId
        viewBinding.textCategory.text = product.productCategory.categoryName
        // Used as the currency argument of priceWithCurrency. When it is null or empty, the bare
        // formatted number is shown.
        val currency = preferencesHelper.productListPreference()
        // A null price is formatted as 0 by DateFormats.decimalFormat.
        val price = DateFormats.decimalFormat.format(product.price ?: 0)
        viewBinding.textPrice.text =
            if (currency.isNullOrEmpty()) price else context.getString(StringIds.priceWithCurrency, currency, price)
        // LineItemText.format joins the quantity with its unit before the result goes into the
        // quantityLabel string.
        viewBinding.textQuantity.text =
            context.getString(StringIds.quantityLabel, LineItemText.format(product.quantity, product.uom))
        viewBinding.textDescription.text = product.productDescription
        // Blank text, including text of only spaces, hides the view with GONE so it takes no
        // space. The VISIBLE branch restores the view when a reused row is bound again.
        viewBinding.textDescription.visibility = if (product.productDescription.isNullOrBlank()) View.GONE else View.VISIBLE
        // The placeholder drawable is shown until the image arrives, and it stays if productImage
        // fails to load.
        Glide.with(context).load(product.productImage)
            .placeholder(app.R.drawable.ic_product_placeholder)
            .into(viewBinding.imageProduct)
    }
}
