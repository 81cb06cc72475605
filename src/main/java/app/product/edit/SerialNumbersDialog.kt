/*
 * Lists serial numbers passed in the fragment arguments as read-only rows, one per entry, under a
 * title built from the product and location names when both are given.
 */
package app.product.edit

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.binding9.SerialNumbersBinding
import app.resources2.LayoutIds2
import app.resources2.StringResources
import app.resources2.ViewIds
import ui.base.BaseBindingFragment

class SerialNumbersDialog : BaseBindingFragment<SerialNumbersBinding>() {
    lateinit var serialNumbersList: ArrayList<String>
    override fun getLayoutId(): Int {
        return LayoutIds2.fragmentSerialNumbers
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The SERIAL_NUMBER_LIST argument is required: if it or the arguments bundle is missing,
        // the null cast throws.
        serialNumbersList = arguments?.getStringArrayList("SERIAL_NUMBER_LIST") as ArrayList<String>
        val locationName = arguments?.getString("LOCATION_NAME")
        val productName = arguments?.getString("PRODUCT_NAME")
        // The combined title is used only when both names are non-blank. If either is missing or
        // blank, the generic serial-numbers title is shown instead.
        if (!locationName.isNullOrBlank() && !productName.isNullOrBlank()) {
            binding.tvTitle.text = getString(StringResources.serialNumbersTitle, productName, locationName)
        } else {
            binding.tvTitle.text = getString(StringResources.serialNumbers)
        }
        if (serialNumbersList.size > 0) {
            for (sno in serialNumbersList) {
                // Each serial number is inflated into its own row with no parent and appended in
                // list order. An empty list leaves the container empty.
                val layout = layoutInflater.inflate(LayoutIds2.itemSerialNumber, null)
                val txtSerialNumber = layout.findViewById<View>(ViewIds.txtSerialNumber) as TextView
                txtSerialNumber.text = sno
                binding.layoutSerialNumbers.addView(layout)
            }
        }
    }
    override fun onActionClicked() {

    }
    companion object
}
