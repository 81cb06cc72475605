/*
 * Renders one custom field as a card that shows its value as a subtitle, with the corners rounded
 * according to the card's place in its group. DATE, TIME and DATETIME values are parsed from their
 * stored formats and reformatted for display. Any value that fails to parse is shown as its raw
 * text. The subtitle is made visible in every branch, including when the value is blank.
 */
package app.customfield

import androidx.core.view.isVisible
import app.R
import app.address.CustomField
import app.binding9.ToggleCardBaseBinding
import app.common.DateUtils2
import bindingitems.BindingItem
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

class CustomFieldItem(
    private val customField: CustomField,
    private val position: Int,
    private val itemCount: Int,
) : BindingItem<ToggleCardBaseBinding>() {
    override fun getLayoutId(): Int = R.layout.toggle_card_base

    override fun bind(viewBinding: ToggleCardBaseBinding, index: Int) {
        viewBinding.setToggle(customField)
        // The lock icon appears only when readOnly is exactly true, so a null readOnly hides it.
        viewBinding.imageView.isVisible = customField.readOnly == true

        val cornerRadius = viewBinding.root.context.resources
            .getDimension(com.google.android.material.R.dimen.mtrl_card_corner_radius)

        // only the first and last card of a group get rounded corners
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

            // isChecked is false only on the last card. With itemCount 1, position 0 is also the
            // last card, so all corners are rounded.
            viewBinding.setChecked(position != itemCount - 1)
        } else if (position == itemCount - 1) {
            viewBinding.card.shapeAppearanceModel = CornerFamily.ROUNDED
                .let { cornerFamily ->
                    ShapeAppearanceModel.Builder()
                        .setBottomLeftCorner(cornerFamily, cornerRadius)
                        .setBottomRightCorner(cornerFamily, cornerRadius)
                        .build()
                }
            viewBinding.setChecked(false)
        } else {
            viewBinding.setChecked(true)
            // Middle cards get square corners so that the cards next to them join them without
            // gaps.
            viewBinding.card.radius = 0f
        }

        val type = customField.type
        // The type is compared exactly and is case-sensitive. A type such as "date" falls through
        // to the last branch and shows the raw value.
        if (type?.isNotBlank() == true && type == "DATE") {
            if (customField.value?.isNotBlank() == true) {
                try {
                    // The stored value is parsed with isoDateFormat and shown in localDateFormat.
                    // Any parse error shows the stored string instead.
                    val date = DateUtils2.isoDateFormat.parse(customField.value!!)
                    viewBinding.subtitle.text = DateUtils2.localDateFormat.format(date)
                } catch (e: Exception) {
                    viewBinding.subtitle.text = customField.value
                }
            } else {
                viewBinding.subtitle.text = customField.value
            }
            viewBinding.subtitle.isVisible = true
        } else if (type?.isNotBlank() == true && type == "TIME") {
            if (customField.value?.isNotBlank() == true) {
                try {
                    // The value is parsed as 24-hour time and shown through formatDisplayTime,
                    // with a fallback to the raw string on error.
                    val date = DateUtils2.time24hFormat.parse(customField.value!!)
                    viewBinding.subtitle.text = DateUtils2.formatDisplayTime(date)
                } catch (e: Exception) {
                    viewBinding.subtitle.text = customField.value
                }
            } else {
                viewBinding.subtitle.text = customField.value
            }
            viewBinding.subtitle.isVisible = true
        } else if (type?.isNotBlank() == true && type == "DATETIME") {
            if (customField.value?.isNotBlank() == true) {
                try {
                    // The raw value is shown both when toDisplayDateTime returns null and when it
                    // throws.
                    viewBinding.subtitle.text =
                        CustomFieldUtils.toDisplayDateTime(customField.value.orEmpty())
                            ?: customField.value
                } catch (e: Exception) {
                    viewBinding.subtitle.text = customField.value
                }
            } else {
                viewBinding.subtitle.text = customField.value
            }
            viewBinding.subtitle.isVisible = true
        } else {
            // Any other type, including a null type, shows the value untouched.
            viewBinding.subtitle.text = customField.value
            viewBinding.subtitle.isVisible = true
        }
    }
}
