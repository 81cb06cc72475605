/*
 * Address card row. bind fills a label, an optional status tag, the address line and an optional
 * name, email and phone. Card taps hand the address to onCardClick, and email and phone taps start
 * AppUtils intents.
 */
package app.ui.items

import android.view.View
import adapter.AdapterItem2
import app.address.Address2
import app.databinding3.AddressCardBinding
import app.helpers.AppUtils
import app.resources.ids2.DorvaVanLayoutIds
import dorvavan.StringIds
import adapter.BaseBindingAdapter

class AddressCardItem(private val address: Address2, private val onCardClick: (Address2) -> Unit) :
    BaseBindingAdapter<AddressCardBinding>() {

    override fun bind(viewBinding: AddressCardBinding, position: Int) {

        // A null or blank label falls back to the default label string resource.
        if (!address.label.isNullOrBlank()) {
            viewBinding.textAddressLabel.text = address.label
        } else {
            viewBinding.textAddressLabel.text = viewBinding.root.context.getString(StringIds.defaultAddressLabel)
        }

        // The cases are checked in order, so an address that is both synced and primary shows the
        // synced tag. Because primary is nullable, == true treats null as not primary.
        viewBinding.textAddressPrimary.text = when {
            address.synced -> {
                viewBinding.textAddressPrimary.visibility = View.VISIBLE
                viewBinding.root.context.getString(StringIds.syncedTag)
            }
            address.primary == true -> {
                viewBinding.textAddressPrimary.visibility = View.VISIBLE
                viewBinding.root.context.getString(StringIds.primaryTag)
            }
            else -> {
                // The empty string clears text left over from a recycled row while the view is
                // hidden.
                viewBinding.textAddressPrimary.visibility = View.GONE
                ""
            }
        }
        viewBinding.textAddress.text = address.toDisplayLine()
        viewBinding.layoutCard.setOnClickListener { notifyCardClick(this) }

        // Each optional field below is shown only when it is non-blank. Otherwise it is hidden, so
        // a reused row shows no old text.
        if (!address.fullName.isNullOrBlank()) {
            viewBinding.textCustomerName.visibility = View.VISIBLE
            viewBinding.textCustomerName.text = address.fullName
        } else {
            viewBinding.textCustomerName.visibility = View.GONE
        }
        if (!address.email.isNullOrBlank()) {
            viewBinding.textCustomerEmail.visibility = View.VISIBLE
            viewBinding.textCustomerEmail.text = address.email
            // The email listener is attached only when an email exists, since a hidden view takes
            // no taps.
            viewBinding.textCustomerEmail.setOnClickListener {
                launchEmail(viewBinding, this)
            }
        } else {
            viewBinding.textCustomerEmail.visibility = View.GONE
        }
        if (!address.phoneNumber.isNullOrBlank()) {
            viewBinding.textMobileNumber.visibility = View.VISIBLE
            viewBinding.textMobileNumber.text = address.phoneNumber
            viewBinding.textMobileNumber.setOnClickListener {
                launchDialer(viewBinding, this)
            }
        } else {
            viewBinding.textMobileNumber.visibility = View.GONE
        }
    }

    override fun initializeViewBinding(view: View): AddressCardBinding {
        return AddressCardBinding.bind(view)
    }

    override fun getLayout(): Int {
        return DorvaVanLayoutIds.itemAddressCard
    }

    /**
     * Content equality means equality of the two Address2 values, and other item types use the
     * base rule.
     */
    override fun hasSameContentAs(other: AdapterItem2<*>): Boolean {
        return if (other is AddressCardItem) {
            other.address == this.address
        } else super.hasSameContentAs(other)
    }

    /**
     * Any two AddressCardItems count as the same item, so only hasSameContentAs tells two cards
     * apart.
     */
    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is AddressCardItem) {
            true
        } else super.isSameAs(other)
    }

    private fun notifyCardClick(addressCardItem: AddressCardItem) {
        onCardClick.invoke(addressCardItem.address)
    }

    private fun launchEmail(viewBinding: AddressCardBinding, addressItem: AddressCardItem){
        // Wraps the single email in an array for AppUtils.emailIntent and starts it from the row's
        // context.
        viewBinding.root.context.startActivity(AppUtils.emailIntent(arrayOf(addressItem.address.email)))
    }

    private fun launchDialer(viewBinding: AddressCardBinding, addressItem: AddressCardItem){
        viewBinding.root.context.startActivity(AppUtils.dialNumberIntent(addressItem.address.phoneNumber))
    }
}
