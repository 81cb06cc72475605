/*
 * Renders one custom field as a tappable card in a grouped list and routes the tap to either a
 * link handler or an attachment handler. The caller supplies the item's position and the group's
 * item count when it builds the item, and bind shapes the card from those two values; the index
 * argument of bind plays no part. Both handlers pass the field's value to the optional listener,
 * or an empty string when the value is null, and they do nothing when no listener was given.
 */
package app.customfield

import android.view.View
import androidx.core.view.isVisible
import app.R
import app.address.CustomField
import app.binding9.AttachmentCustomFieldBinding
import bindingitems.BindingItem
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

class AttachmentCustomFieldItem(
    private val customField: CustomField,
    private val listener: CustomFieldListener?,
    private val position: Int,
    private val itemCount: Int,
    private val attachmentType: Int,
) : BindingItem<AttachmentCustomFieldBinding>() {
    override fun getLayoutId(): Int = R.layout.attachment_custom_field

    override fun bind(viewBinding: AttachmentCustomFieldBinding, index: Int) {
        viewBinding.toggle = customField
        // The lock icon appears only when readOnly is exactly true, so a null readOnly hides it.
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

            // A first card that is also the last one (itemCount 1) gets all four corners rounded
            // and isChecked false; any other first card gets isChecked true.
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
            // Middle cards drop the rounding altogether so that the cards above and below join
            // them without gaps.
            viewBinding.card.radius = 0f
        }

        viewBinding.card.isClickable = true

        // -1 marks a link rather than an uploaded attachment
        val title: String
        if (attachmentType == -1) {
            title = viewBinding.root.context.getString(R.string.broadcast_open_link)
            // The method reference is bound to this item, so a tap reports this item's own
            // customField value.
            viewBinding.card.setOnClickListener(::onLinkClicked)
        } else {
            title = viewBinding.root.context.getString(R.string.view_attachment)
            viewBinding.card.setOnClickListener(::onAttachmentClicked)
        }

        viewBinding.title.text = title
    }

    private fun onLinkClicked(view: View) {
        listener?.onLinkClick(customField.value.orEmpty())
    }

    private fun onAttachmentClicked(view: View) {
        listener?.onAttachmentClick(customField.value.orEmpty())
    }
}
