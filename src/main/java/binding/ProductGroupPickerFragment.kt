/*
 * Bottom sheet for adjusting the quantities and locations of one product group before they are
 * added. setGroup must be called before the view is created, since onViewCreated reads the group
 * name, uid and product list to build the title and a new ProductGroupAdapter. The fragment is the
 * adapter's listener: when a row blocks an increase, it asks the user and, if accepted, adds the
 * unit itself and rebinds that row. Confirming sends the adapter's selected products and built
 * selections to the host activity and closes the sheet.
 */
package binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.inventory.SelectedProduct
import app.prefs.PreferencesHelper
import app.resources2.R
import app.ui.binding3.ListScreenBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import product.group.AssociatedProduct
import ui.base.BaseBottomSheetDialog
import zuper.features.products.productgrouppicker.ProductGroupPickerActivity

class ProductGroupPickerFragment : BaseBottomSheetDialog(), ProductGroupItemsListener {
    private lateinit var binding: ListScreenBinding
    private lateinit var adapter: ProductGroupAdapter
    private lateinit var groupName: String
    private lateinit var groupUid: String
    private lateinit var linearLayoutManager: LinearLayoutManager
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * The fragment's own list, refilled by setGroup; the adapter is built over this list.
     */
    private val associatedProducts: MutableList<AssociatedProduct> = mutableListOf()

    override fun prepareDialog() {
        // Fills preferencesHelper, whose companyCurrency is passed to the adapter.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = groupName
        linearLayoutManager = LinearLayoutManager(requireContext())
        adapter = ProductGroupAdapter(groupUid, associatedProducts, this, preferencesHelper.companyCurrency)
        binding.list.layoutManager = linearLayoutManager
        binding.list.adapter = adapter
        // With no item animator, notifyItemChanged rebinds a row without a change animation.
        binding.list.itemAnimator = null
        // Scroll back to the top after a short delay
        binding.scrollView.postDelayed({ binding.scrollView.fullScroll(View.FOCUS_UP) }, 500)
        setupAddButton()
    }

    fun setupAddButton() {
        // The button only opens the confirmation dialog; nothing is added until the user confirms
        // there.
        binding.button.setOnClickListener { view ->
            showConfirmSelectionDialog()
        }
    }

    fun showConfirmSelectionDialog() {
        // On confirm, the button is disabled before the hand-off so it cannot start a second add.
        // The host activity must be a ProductGroupPickerActivity for the cast to hold.
        MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.confirmSelectionTitle).setMessage(R.string.confirmSelectionMessage).setPositiveButton(R.string.confirmButton) { dialogInterface, i ->
            binding.button.isEnabled = false
            (requireActivity() as ProductGroupPickerActivity).addSelectedItems(adapter.selectedProducts, adapter.buildSelections())
            dismiss()
        }
            .setNegativeButton(R.string.cancelButton) { dialogInterface, i ->
                dialogInterface.dismiss()
            }
            .show()
    }

    override fun onProductUnavailable(index: Int) {
        // Confirming adds the unit here, past the row's availability check, and rebinds the row so
        // its quantity and minus button refresh; for example, 0.0 becomes 1.0. Cancel changes
        // nothing.
        MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.unavailableTitle).setMessage(R.string.unavailableMessage).setPositiveButton(R.string.confirmButton) { dialogInterface, i ->
            val selectedProduct: SelectedProduct = adapter.selectedProducts[index]
            selectedProduct.quantity += 1
            adapter.notifyItemChanged(index)
        }
            .setNegativeButton(R.string.cancelButton) { dialogInterface, i ->
                dialogInterface.dismiss()
            }
            .show()
    }

    override fun onQuantityExceeded(index: Int) {
        // Confirming adds the unit beyond the stock limit; for example, quantity 3.0 with stock
        // 3.0 becomes 4.0, then the row rebinds.
        MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.exceededStockTitle).setMessage(R.string.exceededStockMessage).setPositiveButton(R.string.confirmButton) { dialogInterface, i ->
            val selectedProduct: SelectedProduct = adapter.selectedProducts[index]
            selectedProduct.quantity += 1
            adapter.notifyItemChanged(index)
        }
            .setNegativeButton(R.string.cancelButton) { dialogInterface, i ->
                dialogInterface.dismiss()
            }
            .show()
    }

    /**
     * Must run before onViewCreated, otherwise reading the lateinit name or uid throws.
     */
    fun setGroup(groupName: String, groupUid: String, associatedProducts: List<AssociatedProduct>) {
        this.groupName = groupName
        this.groupUid = groupUid
        this.associatedProducts.clear()
        this.associatedProducts.addAll(associatedProducts)
    }
}
