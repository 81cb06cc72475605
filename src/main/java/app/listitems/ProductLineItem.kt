/*
 * Binds one contract line item: an optional product number and description, the quantity and
 * available quantity with their unit of measure, and a unit price line. That line is built from a
 * string resource combining the quantity text with the formatted unit price.
 */
package app.listitems

import android.view.View
import formatting.DateFormats
import bindingitems.BindingItem
import contract.ContractLineItem
import databinding.ProductLineItemBinding
import formatting.LineItemText
import resources.ItemViewTypes
import resources.StringResources

class ProductLineItem(
  private val lineItem: ContractLineItem,
  private val quantityText: String?
) : BindingItem<ProductLineItemBinding>() {

  override val layoutRes: Int
    get() = ItemViewTypes.product_line_item

  override fun bindView(viewBinding: ProductLineItemBinding, position: Int) {
    viewBinding.lineItem = lineItem
    // A blank id hides the number; otherwise it gets a #P prefix, so id 42 reads #P42.
    if (lineItem.productId.isNullOrBlank()) {
      viewBinding.textProductNumber.visibility = View.GONE
    } else {
      viewBinding.textProductNumber.text = "#P" + lineItem.productId
      viewBinding.textProductNumber.visibility = View.VISIBLE
    }
    // Unlike the product id check, a description made only of whitespace is still shown.
    if (lineItem.description.isNullOrEmpty()) {
      viewBinding.textProductDescription.visibility = View.GONE
    } else {
      viewBinding.textProductDescription.visibility = View.VISIBLE
      viewBinding.textProductDescription.text = lineItem.description
    }
    viewBinding.quantityValue.text = LineItemText.withUom(lineItem.quantity, lineItem.uom)
    viewBinding.availableValue.text = LineItemText.withUom(lineItem.availableQuantity, lineItem.uom)

    viewBinding.priceText.text =
      viewBinding.root.context.resources.getString(StringResources.unit_price,
        quantityText.orEmpty(),
        DateFormats.priceFormat.format(lineItem.unitPrice)
      )
  }
}
