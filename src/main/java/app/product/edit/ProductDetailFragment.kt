/*
 * Builds a bottom sheet in code with the product's name and one button per stock location; a tap
 * passes the product, its uid, the list position and that location's uid to
 * AddLineItemViewModel.incrementProductQuantity, then closes the sheet. Create it through
 * newInstance, since onCreateView reads both arguments that newInstance stores.
 */
package app.product.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.di.addlineitem.AddLineItemViewModel
import app.inventory.Product
import com.google.android.material.button.MaterialButton
import formatting.LineItemText
import ui.base.BaseBottomSheetDialog

/**
 * A product's stock locations: picking one adds a unit from that location to the selection.
 */
class ProductDetailFragment : BaseBottomSheetDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments and the !! both throw, rather than show an empty sheet, when the
        // arguments are absent.
        val product = requireArguments().getParcelable<Product>(ARG_PRODUCT)!!
        val position = requireArguments().getInt(ARG_POSITION)
        // The activity created the view model, so its store already holds it.
        val viewModel = ViewModelProvider(requireActivity())[AddLineItemViewModel::class.java]
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(inflater.context).apply { text = product.productName })
        val locations = product.locationAvailability.orEmpty()
        // A product with no locations still gets one button: the null entry labels it with the
        // product's total quantity and sends a null location uid. A product with two locations
        // gets two buttons, each with its own quantity.
        for (location in locations.ifEmpty { listOf(null) }) {
            root.addView(MaterialButton(inflater.context).apply {
                text = location?.let { "${it.location.locationName} (${LineItemText.format(it.quantity, product.uom)})" }
                    ?: LineItemText.format(product.quantity, product.uom)
                setOnClickListener {
                    viewModel.incrementProductQuantity(product, product.productUid, position, location?.location?.locationUid)
                    // Dismissing right after the increment keeps one tap to one increment.
                    dismiss()
                }
            })
        }
        return root
    }

    companion object {
        private const val ARG_PRODUCT = "PRODUCT"
        private const val ARG_POSITION = "POSITION"

        fun newInstance(product: Product, position: Int) = ProductDetailFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PRODUCT, product)
                putInt(ARG_POSITION, position)
            }
        }
    }
}
