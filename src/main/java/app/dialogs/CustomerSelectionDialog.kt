/*
 * Builds a bottom sheet of customer rows from a parcelable list in the arguments. Each row gets
 * its index and the flat_colors array. The chosen uid goes to a lambda kept only in a field, so a
 * selection can be reported only by an instance made through newInstance.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterItem
import app.R
import app.property.PropertyCustomer
import app.property.ui.CustomerItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listadapter.DiffableList

/**
 * Lists all customers of a property; a tap closes the sheet and hands the customer's uid on.
 */
class CustomerSelectionDialog : BottomSheetDialogFragment() {

    /**
     * Null until newInstance sets it. Because of the ?.invoke below, a tap while it is unset only
     * dismisses the sheet.
     */
    private var onCustomerSelected: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Re-created by the framework, the sheet has lost its callback, so it closes.
        if (savedInstanceState != null) dismiss()
        val colors = resources.getIntArray(R.array.flat_colors)
        // As in newInstance, the key is "CUSTOMERS". A missing list gives an empty sheet.
        val customers = requireArguments().getParcelableArrayList<PropertyCustomer>("CUSTOMERS").orEmpty()
        val adapter = DiffableList<AdapterItem>()
        customers.forEachIndexed { index, customer ->
            adapter.add(CustomerItem(index, customer, colors) { customerUid ->
                dismiss()
                onCustomerSelected?.invoke(customerUid)
            })
        }
        return RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }
    }

    companion object {
        fun newInstance(customers: List<PropertyCustomer>, onCustomerSelected: (String) -> Unit): CustomerSelectionDialog {
            return CustomerSelectionDialog().also {
                // The callback is set beside the Bundle, not inside it, so only the customer list
                // survives the fragment being recreated.
                it.arguments = Bundle().apply { putParcelableArrayList("CUSTOMERS", ArrayList(customers)) }
                it.onCustomerSelected = onCustomerSelected
            }
        }
    }
}
