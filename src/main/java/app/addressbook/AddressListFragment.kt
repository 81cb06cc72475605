/*
 * Shows the addresses passed in its arguments as a bottom sheet, one card per address, and reports
 * the user's choice back as a list index through AddressListener. newInstance packs the list and a
 * mode flag into the Bundle, and onViewCreated reads both back, sets the title and inflates one
 * card per address into the header's container. The flag switches on service address selection,
 * which shows edit and delete controls and uses its own confirmation texts. Edits act at once,
 * while select and delete first ask in an alert dialog. attachListener has to be called before any
 * click or cancel reaches the listener, since it is lateinit.
 */
package app.addressbook

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import app.address.Address2
import app.binding8.HeaderBinding
import zuper.features.customers.databinding.ItemAddressListBinding as SummaryBinding
import app.helpers.AppUtils
import app.resourceids.ResourceIds
import app.resourceids.ResourceIdsExtra
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale
import ui.base.BaseBottomSheetDialog

class AddressListFragment : BaseBottomSheetDialog() {

    /**
     * Each index is the address's position in the list given to newInstance; onDismissed is only
     * sent from onCancel outside service selection.
     */
    interface AddressListener {
        fun onDismissed()
        fun onEdit(index: Int)
        fun onDelete(index: Int)
        fun onSelect(index: Int)
    }

    companion object {
        val ADDRESSES_KEY = "ADDRESSES"
        val SERVICE_SELECTION_KEY = "IS_SERVICE_ADDRESS_SELECTION"

        /**
         * The list and flag go into the arguments rather than fields, so onViewCreated reads them
         * back from the Bundle; the Parcelable list put here is what ADDRESSES_KEY later returns.
         */
        fun newInstance(addresses: ArrayList<Address2>, isServiceAddressSelection: Boolean): AddressListFragment {
            val fragment = AddressListFragment()
            val args = Bundle()
            args.putBoolean(SERVICE_SELECTION_KEY, isServiceAddressSelection)
            args.putParcelableArrayList(ADDRESSES_KEY, addresses)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; it provides the title text and the container that receives one
     * card per address.
     */
    lateinit var binding: HeaderBinding
    /**
     * Reading this before attachListener has run throws UninitializedPropertyAccessException.
     */
    lateinit var listener: AddressListener
    /**
     * Filled once in onViewCreated from the arguments; its size decides whether delete is offered.
     */
    private val addresses = mutableListOf<Address2>()
    private var serviceSelection: Boolean = false

    fun isServiceSelection() = serviceSelection

    fun attachListener(listener: AddressListener) {
        this.listener = listener
    }

    override fun prepareDialog() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root gets no layout params from the container.
        binding = HeaderBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing flag counts as false and selects the plain address title and behaviour.
        serviceSelection = arguments?.getBoolean(SERVICE_SELECTION_KEY) ?: false
        if (serviceSelection)
            binding.title.text = getString(ResourceIds.serviceAddressSelectionTitle)
        else
            binding.title.text = getString(ResourceIds.addressSelectionTitle)

        // A missing list leaves this empty, so no cards are added and only the header shows.
        addresses.addAll(arguments?.getParcelableArrayList<Address2>(ADDRESSES_KEY) ?: emptyList())

        // Cards are appended in list order, so the card at position i carries index i into every
        // click handler.
        addresses.forEachIndexed { index, address ->
            val item = SummaryBinding.inflate(layoutInflater, null, false)

            val label = address.label
            // A null or blank label hides the type text; otherwise known labels get a localized
            // string and any other label is shown as written.
            if (label.isNullOrBlank().not()) {
                item.textAddressType.visibility = VISIBLE
                // Locale.ROOT keeps the match independent of the device language, so "Home" or
                // "HOME" both become "home" and map to addressTypeHome.
                when (label!!.lowercase(Locale.ROOT)) {
                    "home" -> {
                        item.textAddressType.text = getString(ResourceIds.addressTypeHome)
                    }
                    "work" -> {
                        item.textAddressType.text = getString(ResourceIds.addressTypeWork)
                    }
                    else -> {
                        item.textAddressType.text = address.label
                    }
                }
            } else {
                item.textAddressType.visibility = GONE
            }

            item.textAddress.text = address.toDisplayLine()

            // primary is nullable, so both null and false hide the primary badge.
            item.textPrimary.visibility = if (address.primary == true) VISIBLE else GONE

            // Editing is only offered in service selection mode.
            if (isServiceSelection()) {
                item.textEdit.visibility = VISIBLE
                item.textEdit.setOnClickListener {
                    onEditClick(index, it)
                }
            } else
                item.textEdit.visibility = GONE

            if (address.fullName.isNullOrBlank().not()) {
                item.textCustomerName.visibility = VISIBLE
                item.textCustomerName.text = address.fullName
            } else
                item.textCustomerName.visibility = GONE

            if (address.email.isNullOrBlank().not()) {
                item.textCustomerEmail.visibility = VISIBLE
                item.textCustomerEmail.text = address.email
                // Tapping the email or the phone number opens an email or dial intent without
                // touching the listener.
                item.textCustomerEmail.setOnClickListener {
                    onEmailClick(address, it)
                }
            } else
                item.textCustomerEmail.visibility = GONE

            if (address.phoneNumber.isNullOrBlank().not()) {
                item.textMobileNumber.visibility = VISIBLE
                item.textMobileNumber.text = address.phoneNumber
                item.textMobileNumber.setOnClickListener {
                    onPhoneClick(address, it)
                }
            } else
                item.textMobileNumber.visibility = GONE

            // The whole card acts as the select target, with its own index captured.
            item.card.setOnClickListener {
                onSelectClick(index, address, it)
            }

            item.textDelete.visibility = if (addresses.size > 1) VISIBLE else GONE
            // Delete needs more than one address, so with a single address there is no way to
            // remove it here; outside service selection it is always hidden.
            if (isServiceSelection()) {
                item.textDelete.visibility = if (addresses.size > 1) VISIBLE else GONE
                item.textDelete.setOnClickListener {
                    onDeleteClick(index, it)
                }
            } else
                item.textDelete.visibility = GONE

            binding.container.addView(item.root)
        }
    }

    /**
     * Edit skips confirmation: the listener hears first, then the sheet closes.
     */
    private fun onEditClick(index: Int, view: View) {
        listener.onEdit(index)
        dismiss()
    }

    private fun onEmailClick(address: Address2, view: View) {
        startActivity(AppUtils.emailIntent(arrayOf(address.email)))
    }

    private fun onPhoneClick(address: Address2, view: View) {
        startActivity(AppUtils.dialNumberIntent(address.phoneNumber))
    }

    /**
     * Outside service selection every card asks for confirmation. In service selection, a
     * non-primary card asks, while the primary card (primary == true) only closes the sheet and
     * never calls onSelect.
     */
    private fun onSelectClick(index: Int, address: Address2, view: View) {
        when {
            isServiceSelection().not() -> {
                showAddressConfirmation(index)
            }
            address.primary != true -> {
                showAddressConfirmation(index)
            }
            else -> {
                dismiss()
            }
        }
    }

    private fun onDeleteClick(index: Int, view: View) {
        showDeleteConfirmation(index)
    }

    /**
     * Title and message depend on the mode; confirming calls onSelect and then dismisses, while
     * cancel closes only the alert and leaves the sheet open.
     */
    fun showAddressConfirmation(index: Int) {
        val title: Int
        val message: Int
        if (serviceSelection) {
            title = ResourceIds.confirmServiceAddressTitle
            message = ResourceIds.confirmServiceAddressMessage
        } else {
            title = ResourceIds.confirmAddressTitle
            message = ResourceIds.confirmAddressMessage
        }

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(ResourceIds.confirmButton) { _: DialogInterface, _: Int ->
                listener.onSelect(index)
                dismiss()
            }
            .setNegativeButton(ResourceIds.cancelButton) { _: DialogInterface, _: Int ->
            }
            .show()
    }

    /**
     * Uses the themed alert; confirming calls onDelete with the card's index and closes the sheet,
     * and cancel keeps it open.
     */
    fun showDeleteConfirmation(index: Int) {
        MaterialAlertDialogBuilder(requireContext(), ResourceIdsExtra.alertDialogTheme)
            .setTitle(ResourceIds.deleteAddressTitle)
            .setMessage(ResourceIds.deleteAddressMessage)
            .setPositiveButton(ResourceIds.confirmButton) { _: DialogInterface, _: Int ->
                listener.onDelete(index)
                dismiss()
            }
            .setNegativeButton(ResourceIds.cancelButton) { _: DialogInterface, _: Int ->
            }
            .show()
    }

    /**
     * Runs when the user cancels the sheet, for example by back or an outside tap, and not on the
     * dismiss() calls above; only the plain selection mode reports that as onDismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (serviceSelection.not())
            listener.onDismissed()
    }

}
