/*
 * Renders the account manager's contact card. bind sets the customer and its accountManager on the
 * binding and collects every non-empty home and work number as a formatted label. The ibRequests
 * button is shown only when at least one number was found. Tapping the row passes the manager's
 * userUid to onSearchQueryChanged. Tapping the button opens a dialog of the labels, and the chosen
 * entry's number, cut out of its label, goes to onAddressChanged. For diffing, identity is the
 * accountManager object and content is its userUid.
 */
package app.customer.items

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import adapter.AdapterItem2
import app.address.CustomerDetail
import app.binding8.ImageCardBinding
import bindingitems.BindingItem
import app.location.LocationPickerListener
import app.resourceids.CustomerBR
import app.resourceids.ResourceIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CustomerContactItem(
    val customer: CustomerDetail,
    private val customerGroupieListener: LocationPickerListener
) : BindingItem<ImageCardBinding>() {
    override fun getLayout(): Int {
        return CustomerBR.contact
    }

    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is CustomerContactItem) other.customer.accountManager == customer.accountManager else super.isSameAs(
            other
        )
    }

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is CustomerContactItem) other.customer.accountManager?.userUid == customer.accountManager?.userUid else super.hasSameContent(
            other
        )
    }

    override fun bind(viewBinding: ImageCardBinding, position: Int) {
        // The list is rebuilt on each bind and captured by the button's click listener, so the
        // dialog shows only the numbers from the latest bind.
        val numbers = arrayListOf<String>()
        viewBinding.setStateModel(customer)
        viewBinding.setItemModel(customer.accountManager)
        // A number is added only when it is non-null and non-empty; an empty string is skipped
        // just like null.
        if (customer.accountManager?.homePhoneNumber != null) if (!TextUtils.isEmpty(
                customer.accountManager?.homePhoneNumber
            )
        ) numbers.add(
            viewBinding.root.context.getString(
                ResourceIds.home_phone,
                customer.accountManager?.homePhoneNumber
            )
        )
        if (customer.accountManager?.workPhoneNumber != null) if (!TextUtils.isEmpty(
                customer.accountManager?.workPhoneNumber
            )
        ) numbers.add(
            viewBinding.root.context.getString(
                ResourceIds.work_phone,
                customer.accountManager?.workPhoneNumber
            )
        )
        if (numbers.isNotEmpty()) viewBinding.ibRequests.visibility = View.VISIBLE else viewBinding.ibRequests.visibility =
            View.GONE
        viewBinding.vgList.setOnClickListener {
            // The !! throws NullPointerException on tap if accountManager or its userUid is null.
            customerGroupieListener.onSearchQueryChanged(customer.accountManager?.userUid!!)
        }
        viewBinding.ibRequests.setOnClickListener {
            if (numbers.size > 0) {
                MaterialAlertDialogBuilder(viewBinding.root.context)
                    .setTitle(ResourceIds.contact_numbers)
                    .setItems(numbers.toTypedArray<CharSequence>()) { _: DialogInterface?, i: Int ->
                        val number = numbers[i]
                        // The number follows the "- " separator of the label
                        val phoneNumber = number.substring(number.indexOf("- ") + 1)
                        // indexOf finds the "-", and the +1 starts the substring at the following
                        // space. For a label "Home - 555", indexOf is 5 and the result is " 555",
                        // with a leading space. Without "- ", indexOf is -1, so the whole label is
                        // passed.
                        customerGroupieListener.onAddressChanged(phoneNumber)
                    }.show()
            }
        }
    }

    companion object {
        /**
         * This is the same value as CustomerDetailsItem.VIEW_TYPE, since both read
         * CustomerDetail.FIELD_COUNT.
         */
        @JvmField
        val VIEW_TYPE = CustomerDetail.FIELD_COUNT
    }
}
