/*
 * Shows the products selected so far in the shared AddLineItemViewModel as a bottom sheet list,
 * where each row can be incremented, decremented or edited. Each row action records its position
 * in selectedPosition and calls the view model. The view model's quantityUpdateEvents then refresh
 * the list: it is rebuilt when the item count changed, only the recorded row is redrawn otherwise,
 * and the sheet closes once nothing is selected. A separate selectedProductsState observer keeps
 * the count label current. Done returns the selection to the host activity as a result, and
 * clear-all empties it after confirmation.
 */
package app.product.edit

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.addlineitem.AddLineItemViewModel
import app.inventory.SelectedProduct
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import app.prefs.PreferencesHelper
import app.product.list.SelectedProductAdapter
import app.product.list.SelectedProductUpdateListener
import app.resources2.StringIds
import app.resources2.StringResources
import app.resources2.ViewIds
import app.ui.binding3.AddedProductsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.android.support.AndroidSupportInjection
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.base.BaseBottomSheetDialog

class AddedProductsFragment : BaseBottomSheetDialog(), SelectedProductUpdateListener, View.OnClickListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    private lateinit var viewModel: AddLineItemViewModel
    private lateinit var viewBinding: AddedProductsBinding
    private lateinit var addedProductsAdapter: SelectedProductAdapter
    private var currencySymbol: String? = null
    /**
     * Holds the adapter position of the row whose latest add, remove or edit action caused a view
     * model update, so the next update event can redraw only that row. It stays NO_POSITION until
     * the first row action.
     */
    var selectedPosition = RecyclerView.NO_POSITION
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = AddedProductsBinding.inflate(inflater, null, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currencySymbol = preferencesHelper.getCurrencySymbol()
        // This fragment is passed as the adapter's listener. It implements
        // SelectedProductUpdateListener, whose onAddClick, onRemoveClick and onEditClick callbacks
        // appear below.
        addedProductsAdapter = SelectedProductAdapter(currencySymbol, this)
        // Order matters here: the view model must be set before setupRecyclerView and
        // setupObservables read it.
        initViewModel()
        setupClickListeners()
        setupRecyclerView()
        setupObservables()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AddLineItemViewModel::class.java]
    }

    private fun setupClickListeners() {
        viewBinding.btnDone.setOnClickListener(this)
        viewBinding.tvClearAll.setOnClickListener(this)
    }

    /**
     * The adapter gets the view model's selectedProducts and productsByUid lookups, has load-more
     * switched off, and is filled once with the whole selectedProductList. Item animations are
     * disabled, so notifyItemChanged redraws a row in place without a change animation.
     */
    private fun setupRecyclerView() {
        addedProductsAdapter.selections = viewModel.selectedProducts
        addedProductsAdapter.productsById = viewModel.productsByUid
        addedProductsAdapter.setLoadMoreEnabled(false)
        addedProductsAdapter.setItemClickListener(ItemSwipeListener())

        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        viewBinding.rvProducts.itemAnimator = null
        viewBinding.rvProducts.layoutManager = linearLayoutManager
        viewBinding.rvProducts.adapter = addedProductsAdapter
        addedProductsAdapter.addItems(viewModel.selectedProductList, true)
    }

    private fun setupObservables() {
        viewModel.quantityUpdateEvents
            .asFlow()
            .onEach {
                addedProductsAdapter.selections = viewModel.selectedProducts
                addedProductsAdapter.productsById = viewModel.productsByUid
                if (!viewModel.selectedProducts.isNullOrEmpty()) {
                    val addedProducts = viewModel.selectedProductList
                    if (addedProductsAdapter.getItems().size != addedProducts.size) {
                        addedProductsAdapter.clearItems()
                        addedProductsAdapter.addItems(addedProducts, true)
                    } else if(selectedPosition != RecyclerView.NO_POSITION){
                        addedProductsAdapter.notifyItemChanged(selectedPosition)
                    }
                }else{
                    dismiss()
                }
            }
            .launchIn(lifecycleScope)

        // The emitted products value is not used. Instead, the list size is read from the view
        // model and passed both as the plural quantity and as the format argument.
        viewModel.selectedProductsState.observe(this) { products ->
            val addedProducts = viewModel.selectedProductList
            viewBinding.tvProductCount.text = resources.getQuantityString(StringIds.productsAdded, addedProducts.size, addedProducts.size)
        }
    }

    /**
     * The selection is cleared only after the user confirms. Confirm clears it in the view model
     * and closes the sheet, while cancel leaves everything unchanged.
     */
    private fun showConfirmationDialog() {
        MaterialAlertDialogBuilder(requireActivity()).run {
            setTitle(StringResources.clearProductsTitle)
            setMessage(StringResources.clearProductsMessage)
            setPositiveButton(StringResources.confirm) { dialog: DialogInterface?, which: Int ->
                viewModel.clearSelectedProducts()
                dismiss()
            }
            setNegativeButton(StringResources.cancel) { dialog: DialogInterface?, which: Int -> }
            show()
        }
    }

    companion object {
        private val TAG = javaClass.simpleName

        fun newInstance(): AddedProductsFragment {
            return AddedProductsFragment()
        }
    }

    /**
     * Dagger fills viewModelFactory and preferencesHelper here, and both must be set before
     * onViewCreated reads them.
     */
    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * The position is stored before calling the view model, so the update event that follows can
     * redraw this row. Each row action passes -1 and the product's own locationUid.
     */
    override fun onRemoveClick(product: SelectedProduct, position: Int) {
        selectedPosition = position
        viewModel.decrementProductQuantity(product.productUid, -1, product.locationUid)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.btnDone -> {
                // Done finishes the host activity, not just the sheet, after setting RESULT_OK
                // with the list under SELECTED_PRODUCTS. The cast needs the list's runtime type to
                // be Serializable, otherwise it throws ClassCastException.
                val resultIntent = Intent()
                resultIntent.putExtra("SELECTED_PRODUCTS", viewModel.selectedProductList as Serializable)
                requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                requireActivity().finish()
            }
            ViewIds.btnClearAll -> {
                showConfirmationDialog()
            }
        }
    }

    override fun onEditClick(product: SelectedProduct, position: Int) {
        selectedPosition = position
        viewModel.editProduct(product.productUid, -1, product.locationUid)
    }

    override fun onAddClick(product: SelectedProduct, position: Int) {
        selectedPosition = position
        viewModel.incrementProductQuantity(null, product.productUid, -1, product.locationUid)
    }

    // Item clicks on the added products list are ignored.
    class ItemSwipeListener: ItemConsumer() {
        override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {

        }
    }
}
