/*
 * Shows a bottom sheet where the user picks which job products to select, sets their quantities,
 * searches by text and scans codes to select items, then hands the chosen LookupProducts to a
 * listener. newInstance packs the arguments, and onCreateDialog reads them into lookupProducts
 * before any view exists. lookupProducts holds one pair per job product and is the single state
 * that the card, add, subtract, quantity and scan handlers replace entries in. Every change ends
 * in applySearchFilter, which rebuilds the adapter items from that list. The continue button
 * checks every selected quantity before emitting the result and dismissing.
 */
package app.jobs.productlookup

import adapter.AdapterItem
import listadapter.DiffableList
import analytics.AnalyticsManager
import analytics.EventProperties
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding9.ListScreenBinding
import app.helpers.CodeParser
import app.inventory.LookupProduct
import app.inventory.toLookupProduct
import app.inventory.matchesJobProduct
import app.jobs2.JobProduct
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import common.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import reactivecircus.flowbinding.android.widget.textChanges
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import ui.base.BaseBottomSheetDialog
import utils.ToastUtils
import zuper.features.shared.barcodescanner.CodeScannerActivity

class JobProductSelectionFragment : BaseBottomSheetDialog() {

    /**
     * Gets the final selection once continue passes validation, just before the sheet is
     * dismissed.
     */
    interface OnSelectionListener {
        fun onSelectionChanged(selectedProduct: ArrayList<LookupProduct>)
    }

    /**
     * A plain field that is not kept in the arguments; if it is null, continue still dismisses and
     * the result is dropped.
     */
    private var listener: OnSelectionListener? = null

    @Inject
    lateinit var analyticsService: AnalyticsManager
    /**
     * Assigned in setupViews and captured by every item built in filterProducts, so setupViews
     * must run before any filtering.
     */
    private lateinit var glide: RequestManager

    /**
     * The two-argument getString falls back to the default question only when the key is absent.
     */
    private val questionText: String? by lazy { arguments?.getString("ARGS_QUESTION", getString(R.string.question_job_product_lookup)) }

    /**
     * The job products passed in; when this is empty, the sheet shows the empty container and
     * wires no search or scan.
     */
    private val selectedProducts = ArrayList<JobProduct>()
    /**
     * One pair per job product, in argument order; a null second means not selected, otherwise it
     * holds the selection with its quantity. Entries are replaced with copies, never mutated in
     * place.
     */
    private val lookupProducts = ArrayList<Pair<JobProduct, LookupProduct?>>()
    /**
     * Shared by reference with every list item and keyed by searchKey; add, subtract and typed
     * edits write to it, and deselecting leaves the old value in place.
     */
    private val quantities: HashMap<String, Double?> = HashMap()

    private val companyCurrency: String? by lazy { arguments?.getString("ARGS_COMPANY_CURRENCY", null) }


    private lateinit var binding: ListScreenBinding

    private val adapter = DiffableList<AdapterItem>()

    /**
     * Registered only in setupListeners, so it exists only when there are products; the scan icon
     * is wired there too.
     */
    private lateinit var codeScannerIntent: ActivityResultLauncher<Intent>

    override fun prepareDialog() {
        // Injection must happen before onCreateView, which uses analyticsService.
        AndroidSupportInjection.inject(this)
    }

    fun setListener(listener: OnSelectionListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.JobsAppTheme_BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs before the view is created, so onViewCreated already sees the filled lists; it
        // appends without clearing.
        readArguments()
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Expands fully on show so the whole list is reachable instead of the collapsed peek
            // height.
            setOnShowListener { expandBottomSheet(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(layoutInflater)
        analyticsService.trackEventWithProperties("JOB_PRODUCT_LOOKUP", EventProperties())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // With no products, only the empty container is shown and continue is hidden, because
        // there is nothing to submit.
        if (selectedProducts.isNotEmpty()) {
            setupListeners()
            applySearchFilter()
        } else {
            binding.button.visibility = View.GONE
        }
    }

    private fun readArguments() {
        // Both keys must be present, as newInstance puts them; the non-null casts fail if
        // getSerializable returns null.
        val products = arguments?.getSerializable("ARGS_PRODUCTS") as ArrayList<JobProduct>
        if (products.isNotEmpty()) {
            selectedProducts.addAll(products)
        }
        val lookupProducts = arguments?.getSerializable("ARGS_SELECTED_PRODUCTS") as ArrayList<LookupProduct>
        // Pairs each job product with the first preselected LookupProduct that matches it.
        // Preselections that match no job product are dropped. Example: products [A, B] with
        // preselected [b] matching B gives [(A, null), (B, b)].
        selectedProducts.forEach { jobProduct ->
            this.lookupProducts.add(Pair(jobProduct, lookupProducts.firstOrNull { lookupProduct ->
                lookupProduct.matchesJobProduct(jobProduct)
            }))
        }
    }

    /**
     * Matches by isSameProduct rather than by identity, because items keep the pair they were
     * built with, which may already have been replaced in lookupProducts.
     */
    private fun indexOfPair(item: Pair<JobProduct, LookupProduct?>): Int {
        return lookupProducts.indexOfFirst { it.first.isSameProduct(item.first) }
    }

    private fun setupViews() = with(binding) {
        glide = Glide.with(this@JobProductSelectionFragment)
        subtitleText.text = questionText
        container.visibility = if (selectedProducts.isEmpty()) View.VISIBLE else View.GONE
        list.visibility = if (selectedProducts.isEmpty()) View.GONE else View.VISIBLE
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        button.setOnClickListener { onContinueClicked(it) }
    }

    private fun onContinueClicked(view: View) {
        for (lookup in lookupProducts) {
            val originalProduct = lookup.first
            val selectedProduct = lookup.second
            if (selectedProduct != null) {
                // A selected quantity may not exceed the job quantity. A null job quantity counts
                // as 0, so any positive selection fails. The first offending product stops the
                // submit and nothing reaches the listener. A selected quantity must also be above 0.
                if (selectedProduct.quantity <= 0) {
                    ToastUtils.showError(requireContext(), getString(R.string.quantity_zero_error), Toast.LENGTH_LONG)
                    return
                }
                if (selectedProduct.quantity > (originalProduct.quantity ?: 0.0)) {
                    ToastUtils.showError(requireContext(), getString(R.string.job_product_lookup_error_quantity_exceed, selectedProduct.name), Toast.LENGTH_LONG)
                    return
                }
            }
        }

        // The result holds only selected pairs, in job product order; unselected ones are left
        // out.
        val result = lookupProducts.mapNotNull { it.second }
        listener?.onSelectionChanged(ArrayList(result))
        dismiss()
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        val sheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // The !! assumes the material sheet container is present once the dialog is shown.
        BottomSheetBehavior.from(sheet!!).state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupListeners() = with(binding) {
        codeScannerIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onScanResult(it)
        }

        // drop(1) skips the current text emitted on subscription, and debounce waits 500 ms after
        // the last keystroke. The flow is tied to the view lifecycle, so it stops when the view is
        // destroyed.
        editText.textChanges()
            .drop(1)
            .debounce(500L)
            .mapLatest {
                analyticsService.trackEvent("lookup_job_product_search")
                applySearchFilter()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        rightIcon.setOnClickListener { onScanClicked(it) }
    }

    private fun onScanResult(result: ActivityResult) {
        // A cancelled scan returns silently; only RESULT_OK is handled.
        if (result.resultCode == Activity.RESULT_OK) {
            val scannedCode = result.data?.getStringExtra("RESULT_CODE")
            if (!scannedCode.isNullOrBlank()) {
                var itemIndex = -1
                // A code without the module marker is compared exactly, case-sensitive, against
                // both productId and productUid, unlike the case-insensitive text search.
                if (CodeParser.lacksModuleMarker(scannedCode)) {
                    // this is a product code
                    itemIndex = lookupProducts.indexOfFirst { it.first.productId == scannedCode || it.first.productUid == scannedCode }
                } else {
                    // scanned code contains product_id or product_uid or both
                    val productId: String? = CodeParser.getValue(scannedCode, "product_id")
                    val productUid: String? = CodeParser.getValue(scannedCode, "product_uid")
                    // When both values are present, the first entry matching either one wins, even
                    // if the other value points to a different product.
                    if (!productId.isNullOrBlank() && !productUid.isNullOrBlank()) {
                        itemIndex = lookupProducts.indexOfFirst { it.first.productId == productId || it.first.productUid == productUid }
                    } else if (!productUid.isNullOrBlank()) {
                        itemIndex = lookupProducts.indexOfFirst { it.first.productUid == productUid }
                    } else if (!productId.isNullOrBlank()) {
                        itemIndex = lookupProducts.indexOfFirst { it.first.productId == productId }
                    }
                }
                if (itemIndex != -1) {
                    // Selecting here uses the default from toLookupProduct; an already selected
                    // entry keeps its quantity and only gets an info toast.
                    if (lookupProducts[itemIndex].second == null) {
                        lookupProducts[itemIndex] = lookupProducts[itemIndex].copy(second = lookupProducts[itemIndex].first.toLookupProduct())
                        applySearchFilter()
                        ToastUtils.showSuccess(requireContext(), resources.getString(R.string.job_product_lookup_product_select, lookupProducts[itemIndex].first.productName), Toast.LENGTH_SHORT)
                    } else {
                        ToastUtils.showInfo(requireContext(), resources.getString(R.string.job_product_lookup_product_already_selected), Toast.LENGTH_SHORT)
                    }
                    // The 300 ms delay gives the posted list rebuild time to land. The bounds
                    // check guards the case where the lookupProducts index lies beyond the adapter
                    // size because a filter is shown.
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(300L)
                        if (itemIndex >= 0 && itemIndex < adapter.itemCount) {
                            binding.list.smoothScrollToPosition(itemIndex)
                        }
                    }
                } else {
                    ToastUtils.showError(requireContext(), resources.getString(R.string.job_product_lookup_error_scanned_product_does_not_exist), Toast.LENGTH_SHORT)
                }
            } else {
                ToastUtils.showError(requireContext(), resources.getString(R.string.lookup_failed_invalid_qr), Toast.LENGTH_SHORT)
            }
        }
    }

    private fun onScanClicked(view: View) {
        analyticsService.trackEvent("lookup_job_product_scan")
        // Clearing the query makes the debounced text flow refilter to the full list, so list
        // positions line up with lookupProducts indices again.
        binding.editText.setText("")
        codeScannerIntent.launch(CodeScannerActivity.createBarcodeIntent(requireContext()))
    }

    private fun applySearchFilter() {
        val queryText = binding.editText.text.toString()
        // The query is read now, but filtering is posted to the list's queue, so the rebuild
        // happens after the current click or callback finishes.
        binding.list.post {
            filterProducts(queryText)
        }
    }

    private fun filterProducts(query: String) {
        val products = lookupProducts
            .filter {
                // A blank query keeps everything. productId and productName match as
                // case-insensitive substrings, but productUid only as a case-insensitive whole
                // value. Example: query "ab" matches id "XAB1" but uid only "AB".
                query.isBlank()
                        || it.first.productId?.contains(query, true) == true
                        || it.first.productUid?.equals(query, true) == true
                        || it.first.productName.contains(query, true)
            }
        // All items are rebuilt on every call, each holding the current pair, and DiffableList
        // works out the changes.
        adapter.updateItems(
            products.mapTo(ArrayList(products.size)) {
                JobProductLookupItem(
                    label = companyCurrency,
                    glide = glide,
                    pair = it,
                    quantityCache = quantities,
                    onCardClick = { onCardClickPair, _ ->
                        val indexOf = indexOfPair(onCardClickPair)
                        if (indexOf != -1) {
                            // Deselecting discards the quantity; reselecting starts again from
                            // toLookupProduct.
                            if (onCardClickPair.second != null) {
                                // currently selected, deselect it
                                lookupProducts[indexOf] = lookupProducts[indexOf].copy(second = null)
                            } else {
                                // not currently selected, select it
                                lookupProducts[indexOf] = lookupProducts[indexOf].copy(second = onCardClickPair.first.toLookupProduct())
                            }
                            applySearchFilter()
                        }
                    },
                    onAddClick = { onAddPair, _ ->
                        val indexOf = indexOfPair(onAddPair)
                        if (indexOf != -1) {
                            val selectedProduct = lookupProducts[indexOf].second
                            val originalProduct = lookupProducts[indexOf].first
                            // Adds 1 only while the result stays within the job quantity. Example:
                            // job 3, selected 3, so 4 > 3 and it is ignored; a null job quantity
                            // counts as 0, so add never applies.
                            if (selectedProduct != null && selectedProduct.quantity + 1 <= (originalProduct.quantity ?: 0.0)) {
                                lookupProducts[indexOf] = lookupProducts[indexOf].copy(second = selectedProduct.copy(quantity = selectedProduct.quantity + 1))
                                quantities[selectedProduct.searchKey] = lookupProducts[indexOf].second?.quantity
                                applySearchFilter()
                            }
                        }
                    },
                    onSubClick = { onSubPair, _ ->
                        val indexOf = indexOfPair(onSubPair)
                        if (indexOf != -1) {
                            val selectedProduct = lookupProducts[indexOf].second
                            // Subtracting stops at 1: 1 − 1 = 0 is not above 0, so it is ignored,
                            // while 1.5 becomes 0.5.
                            if (selectedProduct != null && selectedProduct.quantity - 1 > 0) {
                                lookupProducts[indexOf] = lookupProducts[indexOf].copy(second = selectedProduct.copy(quantity = selectedProduct.quantity - 1))
                                quantities[selectedProduct.searchKey] = lookupProducts[indexOf].second?.quantity
                                applySearchFilter()
                            }
                        }
                    },
                    onQuantityChange = { quantityPair, updatedQuantity ->
                        val indexOf = indexOfPair(quantityPair)
                        if (indexOf != -1) {
                            // Typed values are neither bounded nor refiltered here; continue
                            // enforces the range later.
                            val selectedProduct = lookupProducts[indexOf].second
                            if (selectedProduct != null) {
                                lookupProducts[indexOf] = lookupProducts[indexOf].copy(second = selectedProduct.copy(quantity = updatedQuantity))
                                quantities[selectedProduct.searchKey] = updatedQuantity
                            }
                        }
                    },
                )
            }
        )
    }

    companion object {
        /**
         * The keys must match the ones read in readArguments and the lazy fields; currencyCode may
         * be null.
         */
        fun newInstance(question: String, products: ArrayList<JobProduct>, selectedProducts: ArrayList<LookupProduct>, currencyCode: String?) = JobProductSelectionFragment().apply {
            arguments = Bundle().apply {
                putString("ARGS_QUESTION", question)
                putSerializable("ARGS_PRODUCTS", products)
                putSerializable("ARGS_SELECTED_PRODUCTS", selectedProducts)
                putString("ARGS_COMPANY_CURRENCY", currencyCode)
            }
        }
    }

}
