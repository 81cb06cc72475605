package zuper.features.estimate.newestimate

import app.address.Address2
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Class of type (Address2) -> Unit
 * invoked with the selected address; stores it in the view model and dismisses the dialog
 */
internal class AddressSelectedHandler(
    private val isEstimateAddress: Boolean,
    private val activity: NewEstimateActivity,
    private val dialog: BottomSheetDialog
) :
    (Address2) -> Unit {

    override fun invoke(selectedAddress: Address2) {
        onAddressSelected(selectedAddress)
    }

    private fun onAddressSelected(selectedAddress: Address2) {

        // True stores the address as the estimate address. False stores it as the separately
        // selected address.
        when (isEstimateAddress) {
            true -> activity.viewModel.estimate = selectedAddress
            else -> activity.viewModel.selectedAddress = selectedAddress
        }

        // The taxes of the new address load before the dialog closes.
        activity.syncTaxes()

        /* closing dialog */
        dialog.dismiss()
    }
}
