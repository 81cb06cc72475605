/*
 * Renders one address card in a list adapter: a label or a fallback text, a status badge, the
 * formatted address line, and optional name, email and phone rows. The email and phone rows open
 * an email or dial intent when tapped. The adapter wraps the inflated view with createViewBinding
 * and then fills it in bindViewHolder. Each optional row sets its visibility in both branches, so
 * a recycled view does not keep a row from the previous address. isItemSame counts every
 * AddressItem as the same entry, and isItemEqual compares the Address2 values to decide whether to
 * rebind.
 */
package app.listing.items

import android.view.View
import app.address.Address2
import app.helpers.AppUtils
import adapter.AdapterItem2
import adapter.BaseBindingAdapter
import res.LayoutIds
import res.Status2
import zuper.features.jobs.databinding.ItemAddressBinding

class AddressItem(
    private val address: Address2,
    private val onCardClick: (Address2) -> Unit,
) :
    BaseBindingAdapter<ItemAddressBinding>() {

    override fun createViewBinding(view: View): ItemAddressBinding {
        return ItemAddressBinding.bind(view)
    }

    override fun layoutId(): Int = LayoutIds.ITEM_ADDRESS

    override fun bindViewHolder(viewBinding: ItemAddressBinding, position: Int) {
        if (!address.label.isNullOrBlank()) {
            viewBinding.weekText.text = address.label
        } else {
            viewBinding.weekText.text = viewBinding.root.context.getString(Status2.NO_LABEL)
        }
        // Validated takes priority over primary, so an address that is both shows the validated
        // text. primary is compared with true because it is nullable, and null acts like false.
        // When neither applies, the badge is hidden and its text is set to empty.
        val statusText =
            if (address.validated) {
                viewBinding.textAddressPrimary.visibility = View.VISIBLE
                viewBinding.root.context.getString(Status2.VALIDATED)
            } else if (address.primary == true) {
                viewBinding.textAddressPrimary.visibility = View.VISIBLE
                viewBinding.root.context.getString(Status2.PRIMARY)
            } else {
                viewBinding.textAddressPrimary.visibility = View.GONE
                ""
            }
        viewBinding.textAddressPrimary.text = statusText

        viewBinding.totalText.text = address.toDisplayLine()
        // The listener is reassigned on every bind so that it captures this item's address, not
        // one from an earlier binding of the same view.
        viewBinding.statsContainer.setOnClickListener {
            onCardClick(address)
        }
        if (!address.fullName.isNullOrBlank()) {
            viewBinding.textCustomerName.visibility = View.VISIBLE
            viewBinding.textCustomerName.text = address.fullName
        } else {
            viewBinding.textCustomerName.visibility = View.GONE
        }

        if (!address.email.isNullOrBlank()) {
            viewBinding.textCustomerEmail.visibility = View.VISIBLE
            viewBinding.textCustomerEmail.text = address.email
            viewBinding.textCustomerEmail.setOnClickListener {
                viewBinding.root.context.startActivity(
                    AppUtils.emailIntent(arrayOf(address.email))
                )
            }
        } else {
            viewBinding.textCustomerEmail.visibility = View.GONE
        }
        if (!address.phoneNumber.isNullOrBlank()) {
            viewBinding.textMobileNumber.visibility = View.VISIBLE
            viewBinding.textMobileNumber.text = address.phoneNumber
            viewBinding.textMobileNumber.setOnClickListener {
                viewBinding.root.context.startActivity(
                    AppUtils.dialNumberIntent(address.phoneNumber)
                )
            }
        } else {
            viewBinding.textMobileNumber.visibility = View.GONE
        }
    }

    override fun isItemEqual(item: AdapterItem2<*>): Boolean {
        return if (item is AddressItem) {
            item.address == address
        } else {
            super.isItemEqual(item)
        }
    }

    override fun isItemSame(item: AdapterItem2<*>): Boolean {
        // Every AddressItem matches every other AddressItem as the same entry, so whether the view
        // must rebind is left to isItemEqual.
        return if (item is AddressItem) {
            true
        } else {
            super.isItemSame(item)
        }
    }
}
