/*
 * Bottom sheet listing every asset of the contract that the activity-scoped
 * ContractDetailViewModel currently holds; it is opened from the "more" row of
 * ContractDetailsFragment. The caller must call setCustomerGroupieListener before the view
 * observes data, because each JobItem is built with that callback. Rows live in one Section inside
 * the DiffableList, and each emission replaces the Section's contents.
 */
package app.contracts2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.factories.ContractDetailViewModel
import app.callbacks2.ResultCallback
import app.chat.TitleItem
import app.jobs2.JobAsset
import app.listitems.JobItem
import databinding.CustomerAssetsBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import adapter.AdapterItem
import listadapter.DiffableList
import com.xwray.groupie.Section
import res.StringResources
import ui.base.BaseBottomSheetDialog

class CustomerAssetsFragment : BaseBottomSheetDialog() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: CustomerAssetsBinding
    private lateinit var viewModel: ContractDetailViewModel

    /**
     * Lateinit with no default, so showAssets throws if no listener was set. Each asset tap is
     * forwarded to it.
     */
    private lateinit var customerGroupieListener: ResultCallback

    private val adapter: DiffableList<AdapterItem> = DiffableList()
    /**
     * Added to the list adapter once. It holds the title and asset rows, which update() replaces
     * as a whole.
     */
    private val groupAdapter = Section()

    override fun prepareDialog() {
        // Injection runs here so viewModelFactory is ready when onCreateView builds the view
        // model.
        AndroidSupportInjection.inject(this)
    }

    fun setCustomerGroupieListener(customerGroupieListener: ResultCallback) {
        this.customerGroupieListener = customerGroupieListener
    }

    companion object

    private fun observeViewModel() {
        viewModel.contractDetailLiveData.observe(viewLifecycleOwner) {
            // A missing detail or an empty asset list keeps whatever rows are already shown.
            val data = it.data?.contractDetail ?: return@observe
            val customerAssets = data.assets
            if (customerAssets.isNullOrEmpty()) {
                return@observe
            }
            showAssets(customerAssets)
        }
    }

    private fun showAssets(assets: List<JobAsset>) {
        val customerItems = mutableListOf<AdapterItem>()
        // The title shows the count of all assets, not just the three shown on the details screen.
        val titleString = getString(StringResources.assets_counts, assets.size)
        customerItems.add(TitleItem(titleString))
        for (asset in assets) {
            customerItems.add(
                JobItem(
                    asset, customerGroupieListener
                )
            )
        }
        groupAdapter.update(customerItems)
    }

    private fun setupRecyclerView() {
        adapter.add(groupAdapter)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CustomerAssetsFragment.adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CustomerAssetsBinding.inflate(inflater, container, false)
        // This is the same activity-scoped instance ContractDetailsFragment uses, so its
        // already-loaded contract is delivered here without another fetch.
        viewModel = ViewModelProvider(
            requireActivity(), viewModelFactory
        )[ContractDetailViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
    }
}
