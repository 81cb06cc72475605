/*
 * Address summary row. bind picks a title from the selected and primary flags, then shows the
 * address line and any non-blank name, email or phone. Tapping the email or phone opens an email
 * or dialer intent.
 */
package app.ui.items

import android.view.View
import app.address.Address2
import app.databinding3.AddressSummaryBinding
import app.helpers.AppUtils
import app.resources.ids2.DorvaVanLayoutIds
import dorvavan.StringIds
import adapter.BaseBindingAdapter

class AddressSummaryItem(
    private val address: Address2,
    private val isPrimary: Boolean,
    private val isSelected: Boolean
) : BaseBindingAdapter<AddressSummaryBinding>() {

    override fun bind(viewBinding: AddressSummaryBinding, position: Int) {
        // The flags are checked in order, so selected wins: when isSelected and isPrimary are both
        // true, the row shows the selected-address title.
        when {
            isSelected -> viewBinding.textTitle.text = viewBinding.root.context.getString(StringIds.selectedAddress)
            isPrimary -> viewBinding.textTitle.text = viewBinding.root.context.getString(StringIds.primaryAddress)
            else -> viewBinding.textTitle.text = viewBinding.root.context.getString(StringIds.address)
        }
        viewBinding.textAddress.text = address.toDisplayLine()
        // Null or blank fields are hidden with GONE, which also clears what a reused row showed
        // before.
        if (!address.fullName.isNullOrBlank()) {
            viewBinding.textCustomerName.visibility = View.VISIBLE
            viewBinding.textCustomerName.text = address.fullName
        } else {
            viewBinding.textCustomerName.visibility = View.GONE
        }
        if (!address.email.isNullOrBlank()) {
            viewBinding.textCustomerEmail.visibility = View.VISIBLE
            viewBinding.textCustomerEmail.text = address.email
            // Tapping the email builds an email intent with this address as its one recipient.
            viewBinding.textCustomerEmail.setOnClickListener {
                launchEmail(viewBinding, this)
            }
        } else {
            viewBinding.textCustomerEmail.visibility = View.GONE
        }
        if (!address.phoneNumber.isNullOrBlank()) {
            viewBinding.textMobileNumber.visibility = View.VISIBLE
            viewBinding.textMobileNumber.text = address.phoneNumber
            // Tapping the number starts AppUtils.dialNumberIntent with the raw phone string from
            // the row's context.
            viewBinding.textMobileNumber.setOnClickListener {
                launchDialer(viewBinding, this)
            }
        } else {
            viewBinding.textMobileNumber.visibility = View.GONE
        }
    }

    override fun initializeViewBinding(view: View): AddressSummaryBinding {
        return AddressSummaryBinding.bind(view)
    }

    /**
     * There are no diffing overrides here, so list comparisons use BaseBindingAdapter's own rules.
     */
    override fun getLayout() = DorvaVanLayoutIds.itemAddressSummary

    private fun launchEmail(viewBinding: AddressSummaryBinding, addressItem: AddressSummaryItem){
        viewBinding.root.context.startActivity(AppUtils.emailIntent(arrayOf(addressItem.address.email)))
    }

    private fun launchDialer(viewBinding: AddressSummaryBinding, addressItem: AddressSummaryItem){
        viewBinding.root.context.startActivity(AppUtils.dialNumberIntent(addressItem.address.phoneNumber))
    }
}
