/*
 * A bottom-sheet picker that lets the user search a paged product list, mark products with
 * quantities, add products by scanning a code, and return the marked items to a SelectionListener.
 * onViewCreated reads the arguments, builds the adapter and listeners, subscribes to
 * ProductSelectionViewModel and requests page 1. Each successful page reaches renderState, which
 * merges it into lookupProducts and pairs each Product with a matching entry from
 * selectedProducts. lookupProducts is the shared state: a pair whose second is non-null counts as
 * selected. Adapter callbacks, scan results and the view-selected checkbox all edit that list and
 * then re-filter the adapter, and confirm gathers the selections from it.
 */
package app.di.fragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import reactivecircus.flowbinding.android.widget.textChanges
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import masterproduct.adapter.MasterProductsAdapter
import pagination.PageInfo
import ui.base.BaseBottomSheetDialog
import app.binding9.FormListBinding
import app.inventory.LookupProduct
import app.inventory.Product
import app.inventory.toProduct
import app.inventory.matchesProduct
import app.inventory.toLookupProduct
import analytics.AnalyticsManager
import analytics.EventProperties
import app.helpers.CodeParser
import app.res.R.string as StringRes
import app.res.R.style as StyleRes
import utils.ToastUtils
import resource.Resource
import resource.ResourceStatus
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import zuper.features.shared.barcodescanner.CodeScannerActivity

class MasterProductSelectionFragment : BaseBottomSheetDialog() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analyticsService: AnalyticsManager

    /**
     * Bundle.getString falls back to title_product_search when the key is missing or mapped to
     * null, and the whole value is null when there are no arguments.
     */
    private val question by lazy { arguments?.getString(ARGS_QUESTION, getString(StringRes.title_product_search)) }
    /**
     * Holds every product from page 1 up to the latest loaded page, and is cleared when a new page
     * 1 succeeds.
     */
    private val fetchedProducts = ArrayList<Product>()
    /**
     * Holds the rows shown in the list, keyed by productUid. A non-null second holds the selection
     * and its quantity. Nothing in this class clears it, so rows from earlier searches remain.
     */
    private val lookupProducts = ArrayList<Pair<Product, LookupProduct?>>()
    private val companyCurrency by lazy { arguments?.getString(ARGS_COMPANY_CURRENCY, null) }
    /**
     * Starts as the incoming selections. renderState removes an entry once it is paired with a
     * fetched product, so what remains are selections not yet seen in any loaded page.
     */
    private val selectedProducts = ArrayList<LookupProduct>()

    private lateinit var binding: FormListBinding
    private lateinit var viewModel: ProductSelectionViewModel
    private var listener: SelectionListener? = null

    private lateinit var glide: RequestManager
    /**
     * Initial checkbox state from the arguments. refreshAdapterFilter consumes it once, after the
     * first successful page, and then resets it to false.
     */
    private var viewSelected = false
    private lateinit var codeScannerIntent: ActivityResultLauncher<Intent>
    private lateinit var productsAdapter: MasterProductsAdapter

    companion object {
        private const val ARGS_QUESTION = "ARGS_QUESTION"
        private const val ARGS_SELECTED_PRODUCTS = "ARGS_SELECTED_PRODUCTS"
        private const val ARGS_COMPANY_CURRENCY = "ARGS_COMPANY_CURRENCY"
        private const val ARGS_VIEW_SELECTED = "ARGS_VIEW_SELECTED"

        /**
         * Packs the arguments read later by readArguments and the lazy fields. The selected list
         * is stored through putSerializable.
         */
        fun newInstance(
            question: String,
            selectedProducts: ArrayList<LookupProduct>,
            companyCurrency: String?,
            viewSelected: Boolean
        ): MasterProductSelectionFragment {
            return MasterProductSelectionFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_QUESTION, question)
                    putSerializable(ARGS_SELECTED_PRODUCTS, selectedProducts)
                    putString(ARGS_COMPANY_CURRENCY, companyCurrency)
                    putBoolean(ARGS_VIEW_SELECTED, viewSelected)
                }
            }
        }
    }

    /**
     * Depends on arguments built by newInstance, because the selected list is cast without a
     * fallback. It runs first in onViewCreated, so that the checkbox and the merge in renderState
     * see these values.
     */
    private fun readArguments() {
        viewSelected = arguments?.getBoolean(ARGS_VIEW_SELECTED, false) ?: false
        selectedProducts.addAll(
            arguments?.getSerializable(ARGS_SELECTED_PRODUCTS) as ArrayList<LookupProduct>
        )
    }

    /**
     * With apply true, paging is turned off and only selected rows are shown. Pending selections
     * that are missing from lookupProducts are converted with toProduct and added to both the list
     * and the view. For example, with A selected, B unselected and C pending but never fetched,
     * the view shows A and C. With apply false, paging and the search controls come back and page
     * 1 is reloaded.
     */
    private fun applyViewSelectedFilter(apply: Boolean) {
        if (apply) {
            productsAdapter.apply {
                setLoadMoreEnabled(false)
                selectionEnabled = true
            }
            // Takes a snapshot of the currently selected rows, so the adapter receives a separate
            // list from lookupProducts.
            val currentFiltered = arrayListOf<Pair<Product, LookupProduct?>>().apply {
                addAll(lookupProducts.filter { it.second != null })
            }
            // Adding the pending selection to lookupProducts as well keeps later toggles and
            // quantity changes working for products that no page has returned.
            selectedProducts.forEach { selectedLookupProduct ->
                if (lookupProducts.none { it.first.productUid == selectedLookupProduct.uid }) {
                    lookupProducts.add(selectedLookupProduct.toProduct() to selectedLookupProduct)
                    currentFiltered.add(selectedLookupProduct.toProduct() to selectedLookupProduct)
                }
            }
            productsAdapter.updateList(currentFiltered)
            productsAdapter.notifyDataSetChanged()
            // Showing the empty resource makes the binding display the empty state when nothing is
            // selected.
            if (currentFiltered.isEmpty()) {
                binding.setViewModel(Resource.empty(null))
            }
            // The search field and scan icon are hidden, because the text filter does not apply to
            // the selected-only view.
            binding.icon.visibility = View.GONE
            binding.editText.visibility = View.GONE
        } else {
            productsAdapter.apply {
                setLoadMoreEnabled(true)
                selectionEnabled = false
            }
            viewModel.loadProducts(1)
            binding.icon.visibility = View.VISIBLE
            binding.editText.visibility = View.VISIBLE
        }
    }

    /**
     * Every callback finds the row in lookupProducts by productUid instead of by viewPosition. The
     * adapter shows a filtered copy, so its positions do not match indexes in lookupProducts.
     */
    private fun setupAdapter() {
        glide = Glide.with(this)
        binding.emptyText.text = question
        productsAdapter = MasterProductsAdapter(
            currencyPrefix = companyCurrency,
            glide = glide,
            onCardClick = { pair, viewPosition ->
                val index = lookupProducts.indexOfFirst { it.first.productUid == pair.first.productUid }
                if (index != -1) {
                    // Deselecting also removes the matching uid from selectedProducts, so that
                    // onConfirmClicked cannot add the item back as a pending selection. Selecting
                    // starts the quantity at 1.0.
                    if (pair.second != null) {
                        lookupProducts[index] = lookupProducts[index].copy(second = null)
                        selectedProducts.removeAll { it.uid == lookupProducts[index].first.productUid }
                    } else {
                        lookupProducts[index] =  lookupProducts[index].copy(
                            second = pair.first.toLookupProduct().copy(quantity = 1.0)
                        )
                    }
                    // After the change, the current view is rebuilt. That is either the
                    // selected-only view or a case-insensitive match of the search text against
                    // the name or id; for example, "ab" matches "Cable".
                    if (binding.checkBox.isChecked) {
                        applyViewSelectedFilter(true)
                    } else {
                        val str = binding.editText.text.toString()
                        productsAdapter.updateList(
                            lookupProducts.filter {
                                it.first.productName.contains(str, ignoreCase = true)
                                        || it.first.productId.contains(str, ignoreCase = true)
                            }
                        )
                    }
                }
            },
            onAddClick = { pair, viewPosition ->
                val index = lookupProducts.indexOfFirst { it.first.productUid == pair.first.productUid }
                if (index != -1 && lookupProducts[index].second != null) {
                    // Only selected rows can be incremented, by exactly one: 2.0 becomes 3.0.
                    lookupProducts[index] =  lookupProducts[index].copy(
                        second = lookupProducts[index].second!!.copy(
                            quantity = lookupProducts[index].second!!.quantity + 1
                        )
                    )
                    if (binding.checkBox.isChecked) {
                        applyViewSelectedFilter(true)
                    } else {
                        val str = binding.editText.text.toString()
                        productsAdapter.updateList(
                            lookupProducts.filter {
                                it.first.productName.contains(str, ignoreCase = true)
                                        || it.first.productId.contains(str, ignoreCase = true)
                            }
                        )
                    }
                }
            },
            onSubClick = { pair, viewPosition ->
                val index = lookupProducts.indexOfFirst { it.first.productUid == pair.first.productUid }
                if (index != -1 && lookupProducts[index].second != null) {
                    // The decrement is applied only while the result stays positive. 1.0 stays at
                    // 1.0 and 1.5 becomes 0.5. To remove an item the user has to tap the card.
                    if ((lookupProducts[index].second!!.quantity - 1) > 0) {
                        lookupProducts[index] =  lookupProducts[index].copy(
                            second = lookupProducts[index].second!!.copy(
                                quantity = lookupProducts[index].second!!.quantity - 1
                            )
                        )
                        if (binding.checkBox.isChecked) {
                            applyViewSelectedFilter(true)
                        } else {
                            val str = binding.editText.text.toString()
                            productsAdapter.updateList(
                                lookupProducts.filter {
                                    it.first.productName.contains(str, ignoreCase = true)
                                            || it.first.productId.contains(str, ignoreCase = true)
                                }
                            )
                        }
                    }
                }
            },
            onQuantityChange = { pair, qty ->
                val index = lookupProducts.indexOfFirst { it.first.productUid == pair.first.productUid }
                if (index != -1 && lookupProducts[index].second != null && qty != null) {
                    // Stores a typed quantity for selected rows only. A null value is ignored, and
                    // the adapter list is not rebuilt because the row already shows the entered
                    // value.
                    lookupProducts[index] =  lookupProducts[index].copy(
                        second = lookupProducts[index].second!!.copy(quantity = qty)
                    )
                }
            }
        )
        binding.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = productsAdapter
        }
        // getTotalPages reads viewModel.page each time it is called, so it follows the view
        // model's current page value.
        productsAdapter.setLoadMoreEnabled(true)
        productsAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int =
                viewModel.page
            override fun getVisibleThreshold(): Int =
                2

        })
        // The adapter supplies the page number to request, and loadPageFromAdapter passes it to
        // the view model.
        productsAdapter.setLoadMoreListener {
            loadPageFromAdapter(it)
        }
    }

    private fun loadPageFromAdapter(it: Int) {
        viewModel.loadProducts(it)
    }

    /**
     * Runs when the dialog is shown. It forces the material bottom-sheet container into
     * STATE_EXPANDED. The !! throws if the dialog has no design_bottom_sheet view.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupListeners() {
        binding.headerLayout.button.setOnClickListener(clickListener)
        binding.headerLayout.editText.setOnClickListener(clickListener)
        binding.button.setOnClickListener(::onConfirmClicked)

        // textChanges emits the current text as soon as collection starts. drop(1) skips that
        // first value so that opening the sheet does not trigger a second page-1 load. With the
        // 500 ms debounce, quick typing of "abc" causes only one search, for "abc". Collection
        // stops with the view lifecycle.
        binding.editText.textChanges()
            .drop(1)
            .debounce(500) // Debounce time in milliseconds
            .onEach {
                analyticsService.trackEvent("lookup_master_product_search")
                viewModel.getFilter().keyword = it.toString()
                viewModel.loadProducts(1)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding.icon.setOnClickListener(::onScanClicked)
        binding.checkBox.setOnCheckedChangeListener(::onViewSelectedChanged)

        // The Activity Result API requires registration before the fragment is STARTED. Because
        // this runs from onViewCreated, that requirement is met.
        codeScannerIntent =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onScanResult)
    }

    /**
     * The result is built from the selected rows with their current quantities, plus pending
     * initial selections whose uid never appeared in lookupProducts. For example, if X and Y come
     * in and only X was fetched, the result is X (as edited) followed by Y. Without a listener the
     * result is dropped, and the sheet is dismissed in either case.
     */
    private fun onConfirmClicked(view: View) {
        val selections = ArrayList(lookupProducts.filter { it.second != null }.map { it.second!! })
        selectedProducts.forEach { selected ->
            if (lookupProducts.none { it.first.productUid == selected.uid }) selections.add(selected)
        }
        listener?.onProductsSelected(selections)
        dismiss()
    }

    private fun onScanClicked(view: View) {
        analyticsService.trackEvent("lookup_master_product_scan")
        // Clearing the field resets the keyword through the debounced watcher, so the list is not
        // left filtered by old text when the scanned product arrives.
        binding.editText.setText("")
        codeScannerIntent.launch(CodeScannerActivity.createBarcodeIntent(requireContext()))
    }

    /**
     * Each checkbox change switches between the selected-only view and a fresh page-1 load.
     */
    private fun onViewSelectedChanged(view: CompoundButton, selected: Boolean) {
        analyticsService.trackEvent("lookup_master_product_view_selected")
        applyViewSelectedFilter(selected)
    }

    /**
     * Only RESULT_OK is handled. A blank code shows an error. A code without the module marker is
     * sent as a plain product id. Otherwise the product_id and product_uid fields are parsed, and
     * at least one of them must be present. The detail result arrives in onProductResource.
     */
    private fun onScanResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val code = activityResult.data?.getStringExtra("RESULT_CODE")
            if (code.isNullOrBlank()) {
                ToastUtils.showError(requireContext(), getString(StringRes.err_load_products), Toast.LENGTH_SHORT)
                return
            }
            if (CodeParser.lacksModuleMarker(code)) {
                viewModel.getProductDetail(productId = code, productUid = null)
                return
            }
            val productId = CodeParser.getValue(code, "product_id")
            val productUid = CodeParser.getValue(code, "product_uid")
            if (productId.isNullOrBlank() && productUid.isNullOrBlank()) {
                ToastUtils.showError(requireContext(), getString(StringRes.err_invalid_code), Toast.LENGTH_SHORT)
                return
            }
            viewModel.getProductDetail(productId = productId, productUid = productUid)
        }
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.getDetailLiveData().observe(viewLifecycleOwner, ::onProductResource)
        viewModel.productsLiveData.observe(viewLifecycleOwner, ::renderState)
    }

    private fun renderState(resource: Resource<List<Product>>) {
        binding.setViewModel(resource)
        // The checkbox and confirm button are disabled during loading, so the user cannot switch
        // views or confirm while a page is arriving.
        if (resource.status == ResourceStatus.LOADING) {
            binding.checkBox.isEnabled = false
            binding.button.isEnabled = false
        } else {
            binding.checkBox.isEnabled = true
            binding.button.isEnabled = true
        }
        if (resource.status == ResourceStatus.SUCCESS) {
            // Page 1 starts a new result set, so the accumulated products and the adapter are
            // reset before nextPage is called.
            if (resource.page == 1) {
                fetchedProducts.clear()
                productsAdapter.reset()
            }
            productsAdapter.nextPage()
            resource.data?.let {
                fetchedProducts.addAll(it)
            }
            // All accumulated products are walked, not just the new page, but only uids missing
            // from lookupProducts are added. A matching pending selection moves into the pair: if
            // selection L matches product P on page 2, P is added as (P, L) and L leaves
            // selectedProducts.
            fetchedProducts.forEach {
                val lookupProduct = selectedProducts.firstOrNull { lookupProduct ->
                    lookupProduct.matchesProduct(it)
                }
                if (lookupProducts.none { lookupProdPair -> lookupProdPair.first.productUid == it.productUid }) {
                    if (lookupProduct != null) selectedProducts.remove(lookupProduct)
                    lookupProducts.add(it to lookupProduct)
                }
            }
            // page is captured before posting. The refresh then runs after the current message on
            // the list, once the adapter has processed reset and nextPage.
            val page = resource.page
            binding.list.post {
                if (page == 1) {
                    refreshAdapterFilter()
                } else {
                    refreshAdapterFilterDeferred()
                }
            }
        }
    }

    /**
     * Re-applies the text filter over all known rows. If the view-selected flag from the arguments
     * is still pending, this consumes it and switches to the selected-only view.
     */
    private fun refreshAdapterFilter() {
        val text = binding.editText.text.toString()
        productsAdapter.updateList(
            lookupProducts.filter {
                it.first.productName.contains(text, ignoreCase = true)
                        || it.first.productId.contains(text, ignoreCase = true)
            }
        )

        if (viewSelected) {
            viewSelected = false
            applyViewSelectedFilter(true)
        }
    }

    /**
     * Does the same filtering as refreshAdapterFilter, and is used for pages after the first.
     */
    private fun refreshAdapterFilterDeferred() {
        val text = binding.editText.text.toString()
        productsAdapter.updateList(
            lookupProducts.filter {
                it.first.productName.contains(text, ignoreCase = true)
                        || it.first.productId.contains(text, ignoreCase = true)
            }
        )

        if (viewSelected) {
            viewSelected = false
            applyViewSelectedFilter(true)
        }
    }

    /**
     * Handles the product detail requested by a scan. For ERROR, OFFLINE_ERROR and EMPTY, the
     * list's last resource is put back into the binding so the page stays visible, and a toast
     * explains the failure.
     */
    private fun onProductResource(resource: Resource<Product>) {
        when (resource.status) {
            ResourceStatus.LOADING -> {
                binding.setViewModel(resource)
                binding.checkBox.isEnabled = false
                binding.button.isEnabled = false
            }
            ResourceStatus.ERROR -> {
                binding.setViewModel(viewModel.productsLiveData.value)
                binding.checkBox.isEnabled = true
                binding.button.isEnabled = true
                ToastUtils.showError(requireContext(), getString(StringRes.err_load_products), Toast.LENGTH_SHORT)
            }
            ResourceStatus.OFFLINE_ERROR -> {
                binding.setViewModel(viewModel.productsLiveData.value)
                binding.checkBox.isEnabled = true
                binding.button.isEnabled = true
                ToastUtils.showError(requireContext(), getString(StringRes.err_no_internet), Toast.LENGTH_SHORT)
            }
            ResourceStatus.EMPTY -> {
                binding.setViewModel(viewModel.productsLiveData.value)
                binding.checkBox.isEnabled = true
                binding.button.isEnabled = true
                ToastUtils.showError(requireContext(), getString(StringRes.err_invalid_code), Toast.LENGTH_SHORT)
            }
            ResourceStatus.SUCCESS -> {
                binding.setViewModel(resource)
                binding.checkBox.isEnabled = true
                binding.button.isEnabled = true

                val fetchedProduct = resource.data
                if (fetchedProduct != null) {
                    // A product that is new or unselected becomes selected with quantity 1.0.
                    // Checking the box then shows the selected-only view through
                    // onViewSelectedChanged. A product that is already selected keeps its quantity
                    // and is only shown again.
                    val index = lookupProducts.indexOfFirst { it.first.productUid == fetchedProduct.productUid }
                    val lookupProduct = if (index != -1) lookupProducts[index] else null
                    if (lookupProduct?.second == null) {
                        if (lookupProduct == null) {
                            lookupProducts.add(fetchedProduct to fetchedProduct.toLookupProduct().copy(quantity = 1.0))
                        } else {
                            lookupProducts[index] = lookupProducts[index].copy(
                                second = fetchedProduct.toLookupProduct().copy(quantity = 1.0)
                            )
                        }
                        binding.checkBox.isChecked = true
                        ToastUtils.showSuccess(requireContext(), getString(StringRes.success_product_added, fetchedProduct.productName), Toast.LENGTH_SHORT)
                    } else {
                        applyViewSelectedFilter(true)
                        ToastUtils.showInfo(requireContext(), getString(StringRes.info_product_already_selected), Toast.LENGTH_SHORT)
                    }
                } else {
                    ToastUtils.showError(requireContext(), getString(StringRes.err_invalid_code), Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * After the base class handles back, page 1 is reloaded.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        viewModel.loadProducts(1)
    }

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    /**
     * The listener is a plain field and is not kept in the arguments, so it has to be set again
     * after the fragment is recreated.
     */
    fun setListener(listener: SelectionListener) {
        this.listener = listener
    }

    /**
     * Applies the bottom-sheet theme before the dialog is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.BOTTOM_SHEET)
    }

    /**
     * Expands the sheet fully as soon as it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(::expandBottomSheet)
        }
    }

    /**
     * Inflates with the fragment's own layoutInflater and records a lookup event every time a view
     * is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FormListBinding.inflate(layoutInflater)
        analyticsService.trackEventWithProperties(
            "MASTER_PRODUCT_LOOKUP",
            EventProperties()
        )
        return binding.root
    }

    /**
     * The order matters. The checkbox is checked here before setupListeners attaches its listener,
     * so restoring the state does not trigger a reload; the selected view is applied after the
     * first page instead. Observers are attached before the page-1 request so that its result is
     * not missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        binding.checkBox.isChecked = viewSelected
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProductSelectionViewModel::class.java)
        setupAdapter()
        setupListeners()
        observeViewModel()
        viewModel.loadProducts(1)
    }

    /**
     * Receives the final selections from onConfirmClicked.
     */
    interface SelectionListener {
        fun onProductsSelected(products: ArrayList<LookupProduct>)
    }
}
