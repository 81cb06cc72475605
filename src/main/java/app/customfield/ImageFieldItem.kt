/*
 * Renders one image custom field as a card inside a group. bind copies the field into the binding,
 * shows a lock icon for read-only fields, shapes the card by its place in the group, loads the
 * field value into the image with Glide and passes image taps to the listener. The position and
 * count given at construction decide the corners, so the item has to be rebuilt when the group
 * size changes.
 */
package app.customfield

import android.view.View
import app.address.CustomField
import bindingitems.BindingItem
import app.binding9.BaseCardDetailBinding
import app.layout.LayoutIds
import com.bumptech.glide.Glide
import com.google.android.material.R
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Custom field that shows an image, with an optional signature name and lock icon.
 */
class ImageFieldItem(
    private val customField: CustomField,
    private val callback: CustomFieldListener?,
    private val position: Int,
    private val count: Int
) : BindingItem<BaseCardDetailBinding>() {

    override fun getLayoutId(): Int = LayoutIds.item_image_field

    override fun bind(viewBinding: BaseCardDetailBinding, index: Int) {
        viewBinding.customField = customField

        // Show the lock icon for read-only fields
        viewBinding.imageLock.visibility = if (customField.readOnly == true) View.VISIBLE else View.GONE

        // Only the first and last cards of the group get rounded corners
        val radius = viewBinding.root.context.resources.getDimension(
            R.dimen.mtrl_card_corner_radius
        )
        // With count 3, position 0 gets rounded top corners, position 2 gets rounded bottom
        // corners and position 1 gets a flat card. The branches are checked in order, so when
        // count is 1 the only card takes the first branch and just its top is rounded.
        when (position) {
            0 -> {
                viewBinding.card.shapeAppearanceModel = ShapeAppearanceModel.Builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                    .setTopRightCorner(CornerFamily.ROUNDED, radius)
                    .build()
                viewBinding.isVisible = true
            }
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

        // A missing signature name sets an empty string, so the text is always replaced on bind.
        viewBinding.signatureText.text = customField.getSignatureName() ?: ""

        // The field's value holds the image address
        Glide.with(viewBinding.root.context)
            .load(customField.value)
            .into(viewBinding.image)

        viewBinding.image.setOnClickListener {
            callback?.onImageClick(customField.value ?: "")
        }
    }
}
