/*
 * Shows the parts chosen for a new job as a list and lets the user add more through two picker
 * screens. The parts come from the view model shared with the host activity. onViewCreated sets up
 * the adapter, registers both result launchers, attaches the click listeners and starts observing
 * state. Each picker returns products under "SELECTED_PRODUCTS", which are passed to
 * viewModel.onProductsSelected. The updated state then comes back through the observer and redraws
 * the list. Rendering happens in that observer, not in invalidate.
 */
package app.jobs.newjob

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout.NewJobViewModel
import app.config2.ConfigManager
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.job.model.PartsLceState
import app.jobs.R
import app.jobs.databinding.FragmentNewJobPartsBinding
import app.listing.items.InvoiceItem
import app.prefs.PreferencesHelper
import app.inventory.SelectedProduct
import ui.base.BaseFragment
import analytics.EventProperties
import view.binding.viewBinding
import zuper.features.products.productgrouppicker.ProductGroupPickerActivity
import listadapter.DiffableList
import adapter.AdapterItem
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import javax.inject.Inject

class NewJobPartsFragment : BaseFragment(R.layout.fragment_new_job_parts), View.OnClickListener, MavericksView {
    /**
     * activityViewModel scopes the instance to the host activity, so this fragment reads and
     * changes the same job state as the activity's other screens.
     */
    private val viewModel: NewJobViewModel by activityViewModel()

    companion object {
        fun create() = NewJobPartsFragment()
    }

    private val binding by viewBinding(FragmentNewJobPartsBinding::bind)
    private lateinit var productPickerRequest: ActivityResultLauncher<Intent>
    private lateinit var productGroupPickerRequest: ActivityResultLauncher<Intent>
    /**
     * Created once per fragment; renderParts replaces its whole contents on every state emission
     * rather than patching it.
     */
    private val partsAdapter = DiffableList<AdapterItem>()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * Both launchers must be assigned before onClick runs, because a lateinit launcher read before
     * assignment throws.
     */
    private fun hookPickerResults() {
        productPickerRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onProductsPicked(result = it) }
        productGroupPickerRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onProductGroupsPicked(result = it) }
    }

    /**
     * A non-OK result, such as the user backing out, or a missing extra leaves the state
     * unchanged.
     */
    private fun onProductsPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val products = result.data?.getParcelableArrayListExtra<SelectedProduct>("SELECTED_PRODUCTS")
            if (products != null) {
                viewModel.onProductsSelected(products)
            }
        }
    }

    /**
     * Handled the same way as onProductsPicked, since the group picker reports back under the same
     * extra key.
     */
    private fun onProductGroupsPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val products = result.data?.getParcelableArrayListExtra<SelectedProduct>("SELECTED_PRODUCTS")
            if (products != null) {
                viewModel.onProductsSelected(products)
            }
        }
    }

    private fun initAdapter() {
        binding.recyclerParts.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerParts.adapter = partsAdapter
    }

    private fun initListeners() {
        binding.saveButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it stops before the view and its binding are
     * destroyed.
     */
    private fun observeState() {
        viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner) { renderParts(it.partsState) }
    }

    override fun invalidate() {
    }

    // Shows the parts list when products are selected, otherwise the empty layout
    private fun renderParts(parts: PartsLceState) {
        binding.recyclerParts.visibility =
            if (parts.selectedProducts.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.layoutEmpty.visibility =
            if (parts.selectedProducts.isNullOrEmpty()) View.VISIBLE else View.GONE
        // A null selection becomes an empty list through orEmpty, which clears the adapter. For
        // example, two products make the list visible, hide the empty layout and produce two
        // InvoiceItems. Currency is read again on each render, and both callbacks pass the
        // product's productUid and locationUid to the view model.
        partsAdapter.set(parts.selectedProducts?.map {
            InvoiceItem(
                product = it,
                currency = preferencesHelper.getCurrency(),
                onQtyChanged = { product -> viewModel.increaseProductQuantity(product.productUid, product.locationUid) },
                onProductRemoved = { product -> viewModel.decreaseProductQuantity(product.productUid, product.locationUid) }
            )
        }.orEmpty())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.saveButton -> {
                analyticsService.logEvent("add_item", EventProperties())
                // withState reads the current state synchronously, and the picker is given a new
                // ArrayList copy of the products already selected.
                withState(viewModel) {
                    productPickerRequest.launch(
                        navigator.createIntent(ViewIntent.StatusList(ArrayList(it.partsState.selectedProducts.orEmpty())))
                    )
                }
            }
            R.id.cancelButton -> {
                analyticsService.logEvent("add_items_from_group", EventProperties())
                // Unlike the save path, the group picker intent carries no current selection.
                productGroupPickerRequest.launch(
                    ProductGroupPickerActivity.createJobProductPickerIntent(requireContext())
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before observeState, so the first state emission renders into a
        // ready list.
        initAdapter()
        hookPickerResults()
        initListeners()
        observeState()
    }

    override fun getScreenName(): String {
        return "NEW_JOB_PARTS"
    }
}
