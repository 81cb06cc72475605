/*
 * Renders a custom field as a card holding an image that Glide loads from the field's value. The
 * corners are rounded by the same position rules as the other custom field cards. A tap on the
 * image sends the field's value, or an empty string when it is null, to the optional listener, and
 * does nothing when no listener was given.
 */
package app.customfield

import android.view.View
import androidx.core.view.isVisible
import app.R
import app.address.CustomField
import app.binding9.ImageCustomFieldBinding
import bindingitems.BindingItem
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

class ImageCustomFieldItem(
    private val customField: CustomField,
    private val listener: CustomFieldListener?,
    private val position: Int,
    private val itemCount: Int,
) : BindingItem<ImageCustomFieldBinding>() {
    override fun getLayoutId(): Int = R.layout.image_custom_field

    override fun bind(viewBinding: ImageCustomFieldBinding, index: Int) {
        viewBinding.toggle = customField
        // The lock icon appears only when readOnly is exactly true.
        viewBinding.imageLock.isVisible = customField.readOnly == true

        val cornerRadius = viewBinding.root.context.resources
            .getDimension(com.google.android.material.R.dimen.mtrl_card_corner_radius)

        if (position == 0) {
            viewBinding.card.shapeAppearanceModel = CornerFamily.ROUNDED
                .let { cornerFamily ->
                    ShapeAppearanceModel.Builder()
                        .setTopLeftCorner(cornerFamily, cornerRadius)
                        .setTopRightCorner(cornerFamily, cornerRadius)
                        .apply {
                            if (position == itemCount - 1) {
                                setBottomLeftCorner(cornerFamily, cornerRadius)
                                setBottomRightCorner(cornerFamily, cornerRadius)
                            }
                        }
                        .build()
                }

            // isChecked is false only when this first card is also the last, that is, when
            // itemCount is 1.
            viewBinding.isChecked = position != itemCount - 1
        } else if (position == itemCount - 1) {
            viewBinding.card.shapeAppearanceModel = CornerFamily.ROUNDED
                .let { cornerFamily ->
                    ShapeAppearanceModel.Builder()
                        .setBottomLeftCorner(cornerFamily, cornerRadius)
                        .setBottomRightCorner(cornerFamily, cornerRadius)
                        .build()
                }
            viewBinding.isChecked = false
        } else {
            viewBinding.isChecked = true
            // Middle cards get square corners so that they join the cards next to them.
            viewBinding.card.radius = 0f
        }

        // The field's value is passed straight to Glide as the source to load, and the load runs
        // again on every bind.
        Glide.with(viewBinding.root.context)
            .load(customField.value)
            .into(viewBinding.image)
        // Only the image view takes clicks here. In AttachmentCustomFieldItem the listener is set
        // on the whole card.
        viewBinding.image.setOnClickListener(::onImageClicked)
    }

    private fun onImageClicked(view: View) {
        listener?.onImageClick(customField.value.orEmpty())
    }
}
