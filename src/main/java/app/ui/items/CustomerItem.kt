/*
 * Renders one customer row in a list: `bind` fills the generated binding with the customer and the
 * optional estimate, then wires two tap targets. A card tap sends the customer uid to the shared
 * `StatusActionListener` through `onStatusChanged`. The call icon appears only when the customer
 * has at least one non-blank contact number, and a tap on it sends the collected numbers through
 * `onItemsChanged`.
 */
package app.ui.items

import android.view.View
import app.address.Address2
import app.databinding3.CustomerItemBinding
import app.resources.ids2.DorvaVanLayoutIds
import app.status.StatusActionListener
import bindingitems.BindingItem
import estimate.DorvaVanCustomer

internal class CustomerItem(
    private val customer: DorvaVanCustomer,
    private val estimate: Address2?,
    private val estimateClickListener: StatusActionListener
) : BindingItem<CustomerItemBinding>() {

    private fun callCustomer(view: View?) {
        // The tapped view is ignored; only this item's customer uid is forwarded.
        estimateClickListener.onStatusChanged(customer.customerUid)
    }

    private fun callPhoneNumber(
        phoneNumbers: MutableList<String>,
        view: View?
    ) {
        estimateClickListener.onItemsChanged(phoneNumbers)
    }

    override fun bind(
        viewBinding: CustomerItemBinding,
        position: Int
    ) {
        viewBinding.setCustomer(customer)
        viewBinding.card.setOnClickListener { view -> callCustomer(view) }
        // Rebuilt on every bind, so the icon's click lambda captures only this customer's numbers,
        // in work, home, mobile order; null or blank entries are skipped and duplicates are kept.
        val phoneNumbers = mutableListOf<String>()
        customer.customerContactNo?.let { customerContactNo ->
            customerContactNo.work?.let {
                if (it.isNotBlank())
                    phoneNumbers.add(it)
            }
            customerContactNo.home?.let {
                if (it.isNotBlank())
                    phoneNumbers.add(it)
            }
            customerContactNo.mobile?.let {
                if (it.isNotBlank())
                    phoneNumbers.add(it)
            }
        }
        // For example, a customer with only a mobile number shows the icon with a one-entry list;
        // with none, the icon is hidden.
        if (phoneNumbers.isNotEmpty()) {
            viewBinding.imageCallCustomer.setVisibility(View.VISIBLE)
            viewBinding.imageCallCustomer.setOnClickListener { view ->
                callPhoneNumber(
                    phoneNumbers, view
                )
            }
        } else {
            viewBinding.imageCallCustomer.setVisibility(View.GONE)
        }
        viewBinding.setEstimate(estimate)
    }

    override val layoutRes: Int
        get() = DorvaVanLayoutIds.customer_item

}
