/*
 * Shows a product's transactions in a paged ledger list backed by the activity-scoped
 * ProductDetailViewModel. onViewCreated sets the created_at sort, builds the adapter and observes
 * transactions, then requests page 1 only when a non-empty PRODUCT_UID argument is present. Later
 * pages come from the adapter's load-more callback, which reuses the same filter. Each SUCCESS
 * either restarts the list for page 1 or appends to it.
 */
package productdetail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.inventory.ProductTransaction
import app.inventory.ProductTransactionFilter
import app.lists.LedgerAdapter
import pagination.PageInfo
import resource.Resource
import resource.ResourceStatus
import javax.inject.Inject
import app.estimate2.ProductDetailViewModel
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.products.R
import zuper.features.products.databinding.FragmentProductTransactionBinding
import zuper.features.products.productdetail.ProductDetailActivity

class ProductTransactionFragment : BaseFragment(R.layout.fragment_product_transaction) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ProductDetailViewModel

    private val binding by fragmentViewBinding(FragmentProductTransactionBinding::bind)

    /**
     * Stays null when the PRODUCT_UID argument is absent, and in that case nothing is loaded.
     */
    private var productUid: String? = null

    private lateinit var adapter: LedgerAdapter

    /**
     * One filter instance is reused for the first page and for every later page, so uid, sortBy and
     * sortType set in onViewCreated carry over to load-more requests.
     */
    private val queryParams = ProductTransactionFilter()

    private fun setCreatedAtSort() {
        queryParams.sortBy = "created_at"
    }

    private fun observeTransactions() {
        viewModel.transactions.observe(viewLifecycleOwner) {
            renderState(it)
        }
    }

    private fun renderState(resource: Resource<List<ProductTransaction>>?) {
        resource?.let {
            // The binding gets every status; the adapter reacts to SUCCESS, ERROR and
            // OFFLINE_ERROR and ignores the rest.
            binding.model = resource
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // Page 1 means a fresh load, so the list is scrolled to the top and cleared
                    // before appending; later pages append to the existing rows.
                    if (it.page == 1){
                        binding.recyclerView.scrollToPosition(0)
                        adapter.reset()
                    }
                    adapter.nextPage()
                    adapter.addItems(resource.data, false)
                }
                ResourceStatus.ERROR -> {
                    // ERROR and OFFLINE_ERROR pass different codes to onLoadFailed, so the adapter
                    // receives a distinct value for each failure kind.
                    adapter.onLoadFailed(2)
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    adapter.onLoadFailed(3)
                }

                else -> {}
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares ProductDetailViewModel and its
        // totalCount with the host's other users of it.
        viewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory).get(ProductDetailViewModel::class.java)
        // Must run before any loadTransactions call, because every request sends this same
        // queryParams.
        setCreatedAtSort()
        setupAdapter()
        observeTransactions()
        binding.appBar.retryButton.setOnClickListener(retryClickListener)
        binding.appBar.reloadButton.setOnClickListener(retryClickListener)
        arguments?.getString("PRODUCT_UID")?.let { uid ->
            productUid = uid
        }
        productUid?.let {
            // An empty uid is treated like a missing one: no request is made and the list stays
            // empty.
            if (!it.isEmpty()) {
                queryParams.productUid = it
                queryParams.sortType = "DESC"
                viewModel.loadTransactions(1, queryParams)
            }
        }
    }

    private fun setupAdapter() {
        adapter = LedgerAdapter()
        adapter.setLoadMoreEnabled(true)
        // Both values are functions, so the page count follows viewModel.totalCount each time the
        // adapter reads it.
        adapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int = viewModel.totalCount
            override fun getVisibleThreshold(): Int = 2
        })

        // The adapter supplies the page number to fetch, which goes to the view model together
        // with the shared filter.
        adapter.setLoadMoreListener {
            loadPage(it)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun loadPage(page: Int) {
        viewModel.loadTransactions(page, queryParams)
    }


    /**
     * The host must be a ProductDetailActivity for this cast to succeed; with no activity
     * attached, the reload is skipped.
     */
    override fun onBackClicked() {
        (activity as ProductDetailActivity?)?.loadProductDetail()
    }

    override fun getScreenName(): String = "PRODUCT_TRANSACTION"
    override fun isScreenTrackingEnabled(): Boolean = false
}
