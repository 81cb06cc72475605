/*
 * Stores an address picked in a bottom sheet as the shipping or billing address on the activity's
 * view model, refreshes the address sections, then dismisses the sheet.
 */
package zuper.features.invoice.newinvoice

import app.address.Address2
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class SelectedAddressHandler(
    private val isShipping: Boolean,
    private val activity: NewInvoiceActivity,
    private val dialog: BottomSheetDialog
    ):Function1<Address2,Unit>{

    override operator fun invoke(selectedAddress: Address2) {
        val viewModel = activity.viewModel


        // The flag is fixed when the handler is built, so it decides which field each pick
        // overwrites.
        if (isShipping) {
            viewModel.shippingAddress = selectedAddress
        } else {
            viewModel.billingAddress = selectedAddress
        }
        // Refresh with the method's default argument
        activity.updateAddressSections()
        dialog.dismiss()
    }
}
