/*
 * Lists a customer's tags as non-interactive chips inside a section that is hidden when there are
 * no usable tags.
 */
package app.customer.items

import adapter.AdapterItem2
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import app.address.CustomerDetail
import app.binding8.ChipCardBinding
import app.resourceids.CustomerBR
import com.google.android.material.chip.Chip
import bindingitems.BindingItem

class TagsItem(
    private val customer: CustomerDetail
) : BindingItem<ChipCardBinding>() {

    override val layoutRes: Int
        get() = CustomerBR.item_tags

    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is TagsItem) {
            other.customer == customer
        } else {
            super.isSameAs(other)
        }
    }

    override fun hasSameContentAs(other: AdapterItem2<*>): Boolean {
        return if (other is TagsItem) {
            other.customer.customerUid == customer.customerUid
        } else {
            super.hasSameContentAs(other)
        }
    }

    override fun bind(viewBinding: ChipCardBinding, position: Int) {
        viewBinding.setStateModel(customer)
        val tags = customer.customerTags
        // Elvis binds tighter than the comparison, so this reads (size or 0) > 0; a null or empty
        // list hides the section.
        if (tags?.size ?: 0 > 0) {
            viewBinding.vgState.visibility = View.VISIBLE
            var hasTags = false
            // Clears chips left from an earlier bind of a recycled view, so tags are not added
            // twice.
            viewBinding.chipGroup.removeAllViews()
            for (index in customer.customerTags?.indices!!) {
                val tag = customer.customerTags!![index]
                // Null and empty entries get no chip; e.g. ["VIP", ""] yields one chip, while ["",
                // null] leaves hasTags false and the section hidden.
                if (tag != null && !TextUtils.isEmpty(tag)) {
                    hasTags = true
                    val chip = LayoutInflater.from(viewBinding.root.context)
                        .inflate(CustomerBR.item_tag_chip, null) as Chip
                    chip.text = customer.customerTags!![index]
                    // Chips are display-only: not clickable and not focusable.
                    chip.isClickable = false
                    chip.isFocusable = false
                    viewBinding.chipGroup.addView(chip)
                }
            }
            if (!hasTags) {
                viewBinding.vgState.visibility = View.GONE
            }
        } else {
            viewBinding.vgState.visibility = View.GONE
        }
    }
}
