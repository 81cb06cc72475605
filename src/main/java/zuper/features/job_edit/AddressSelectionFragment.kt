/*
 * Shows a bottom sheet listing the addresses passed in its arguments, one card per address, and
 * reports the tapped card's index to a listener before closing. newInstance packs the address list
 * and a title flag into a Bundle. onViewCreated reads them back and builds the cards, and each
 * card's click handler captures its index in that list. The caller must call attachListener before
 * any card is tapped.
 */
package zuper.features.job_edit

import app.address.Address2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.base.BaseBottomSheetDialog
import app.binding6.CardSummaryBinding
import app.binding6.LinearItemBinding
import jobedit.R
import logging.Logger

class AddressSelectionFragment : BaseBottomSheetDialog() {
    lateinit var binding: LinearItemBinding
    private var isServiceAddressSelection = false
    /**
     * Must be set through attachListener before a card is tapped, because onAddressClicked reads
     * this lateinit property and would throw if it were still unset.
     */
    lateinit var listener: OnAddressSelectedListener
    private val addresses = mutableListOf<Address2>()

    override fun prepareDialog() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LinearItemBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments or the key are missing, this falls back to false, so the generic title
        // is shown.
        isServiceAddressSelection = arguments?.getBoolean(IS_SERVICE_ADDRESS_SELECTION_KEY) ?: false
        if (isServiceAddressSelection) {
            binding.titleText.text = getString(R.string.select_service_address)
        } else {
            binding.titleText.text = getString(R.string.select_address)
        }

        // If the list is missing, an empty list is used and no cards are added.
        addresses.addAll(arguments?.getParcelableArrayList<Address2>(ADDRESSES_KEY) ?: emptyList())

        addresses.forEachIndexed { index, address ->
            val addressBinding = CardSummaryBinding.inflate(layoutInflater, null, false)

            if (address.label.isNullOrBlank().not()) {
                addressBinding.primaryText.visibility = View.VISIBLE
                // Only "home" and "work" are matched, ignoring case, and replaced by localized
                // strings. For example, "HOME" shows the home string. Any other non-blank label is
                // shown exactly as stored.
                when (address.label?.lowercase()) {
                    "home" -> addressBinding.primaryText.text = getString(R.string.home)
                    "work" -> addressBinding.primaryText.text = getString(R.string.work)
                    else -> addressBinding.primaryText.text = address.label
                }
            } else {
                addressBinding.primaryText.visibility = View.GONE
            }

            addressBinding.secondaryText.text = address.toDisplayLine()

            Logger.write("test is primary ${index}   - ${address.primary ?: false}")
            // A null primary counts as not primary, so the tertiary text shows only for an
            // explicit true.
            if (address.primary == true) {
                addressBinding.tertiaryText.visibility = View.VISIBLE
            } else {
                addressBinding.tertiaryText.visibility = View.GONE
            }
            // The listener gets this index, which is the address's position in the arguments list.
            addressBinding.cardView.setOnClickListener { view -> onAddressClicked(index, view) }

            binding.contentLayout.addView(addressBinding.root)
        }
    }

    private fun onAddressClicked(position: Int, view: View) {
        // The listener is notified before dismiss, so it runs while the sheet is still showing.
        listener.onAddressSelected(position)
        dismiss()
    }

    fun attachListener(onAddressSelectedListener: OnAddressSelectedListener) {
        listener = onAddressSelectedListener
    }

    interface OnAddressSelectedListener {
        fun onAddressSelected(position: Int)
    }

    companion object {
        val ADDRESSES_KEY = "ADDRESSES"
        val IS_SERVICE_ADDRESS_SELECTION_KEY = "IS_SERVICE_ADDRESS_SELECTION"

        fun newInstance(addresses: ArrayList<Address2>, serviceAddressSelection: Boolean): AddressSelectionFragment {
            val fragment = AddressSelectionFragment()

            val args = Bundle()
            args.putBoolean(IS_SERVICE_ADDRESS_SELECTION_KEY, serviceAddressSelection)
            args.putParcelableArrayList(ADDRESSES_KEY, addresses)

            fragment.arguments = args

            return fragment
        }
    }
}
