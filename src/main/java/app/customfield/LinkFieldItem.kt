/*
 * Renders one custom field as a card that shows the field value. When the field references another
 * record, the card becomes tappable, shows an arrow and sends taps to the listener method that
 * matches the field's module name. Corner shaping follows the same position and count rule as the
 * other field cards in the group.
 */
package app.customfield

import android.view.View
import app.address.CustomField
import bindingitems.BindingItem
import app.binding9.LinkFieldBinding
import app.layout.LayoutIds
import com.google.android.material.R
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Custom field whose value links to another record; tapping it opens that record.
 */
class LinkFieldItem(
    private val customField: CustomField,
    private val callback: CustomFieldListener?,
    private val position: Int,
    private val count: Int
) : BindingItem<LinkFieldBinding>() {

    override fun getLayoutId(): Int = LayoutIds.item_link_field

    override fun bind(viewBinding: LinkFieldBinding, index: Int) {
        viewBinding.customField = customField

        // Only the first and last cards of the group get rounded corners
        val radius = viewBinding.root.context.resources.getDimension(
            R.dimen.mtrl_card_corner_radius
        )
        when (position) {
            0 -> {
                viewBinding.card.shapeAppearanceModel = ShapeAppearanceModel.Builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                    .setTopRightCorner(CornerFamily.ROUNDED, radius)
                    .build()
                viewBinding.isVisible = true
            }
            // A builder with only the bottom corners set leaves the top corners at the builder's
            // default zero size, so the last card is square on top and rounded below.
            count - 1 -> {
                viewBinding.card.shapeAppearanceModel = ShapeAppearanceModel.Builder()
                    .setBottomLeftCorner(CornerFamily.ROUNDED, radius)
                    .setBottomRightCorner(CornerFamily.ROUNDED, radius)
                    .build()
                viewBinding.isVisible = false
            }
            else -> {
                viewBinding.isVisible = true
                viewBinding.card.radius = 0f
            }
        }

        // A field with a referenced record opens it, routed by the record's module
        if (!customField.refUid.isNullOrBlank()) {
            viewBinding.card.isClickable = true
            viewBinding.imageArrow.visibility = View.VISIBLE
            // moduleName and refUid are read when the tap happens, not at bind time. JOB_PRODUCT
            // and any unlisted module name make the tap do nothing, and so does a null listener.
            viewBinding.card.setOnClickListener {
                when (customField.moduleName) {
                    "CUSTOMER" -> callback?.onCustomerClick(customField.refUid ?: "")
                    "JOB" -> callback?.onJobClick(customField.refUid ?: "")
                    "ESTIMATE" -> callback?.onEstimateClick(customField.refUid ?: "")
                    "INVOICE" -> callback?.onInvoiceClick(customField.refUid ?: "")
                    "JOB_PRODUCT" -> {
                    }
                }
            }
        } else {
            // Both branches set clickability and the arrow, so neither state carries over when the
            // view is bound again.
            viewBinding.card.isClickable = false
            viewBinding.imageArrow.visibility = View.GONE
        }

        viewBinding.valueText.text = customField.value
    }
}
