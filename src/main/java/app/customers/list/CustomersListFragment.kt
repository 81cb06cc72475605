/*
 * Shows a bottom sheet listing one organisation's customers page by page, using the organisation
 * id and optional count passed in through newInstance. onViewCreated gets CustomersViewModel,
 * builds the adapter and list in setupViews, attaches the observer, and only then requests page 1.
 * Successful pages are appended to the adapter, with page 1 clearing it first. Retry, reload and
 * back all request page 1 again, and a tapped row opens that customer through the navigator.
 */
package app.customers.list

import adapters.CustomersAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.Customer
import app.databinding4.HeaderBinding
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import app.organisation.detail.CustomersViewModel
import customers.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import pagination.PageInfo
import resource.ResourceStatus
import ui.base.BaseBottomSheetDialog

class CustomersListFragment : BaseBottomSheetDialog() {

    /*
    * main view model
    * */
    private lateinit var viewModel: CustomersViewModel

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    /*
    * binding
    * */
    private lateinit var binding: HeaderBinding

    /*
    * adapter
    * */
    private lateinit var customersAdapter: CustomersAdapter

    /*
    * organisation id of the currently loaded customers list
    * */
    private var organisationId: String? = null

    private fun setupViews() {
        // A missing arguments bundle or COUNT key gives 0, so the plain sheet title is used; a
        // count of 12 instead fills the count string with "12".
        val count = (arguments?.getInt(ItemCount) ?: 0)
        if (count > 0) {
            binding.titleText.text = getString(R.string.activity_customer_sheet_items_count, count.toString())
        } else {
            binding.titleText.text = getString(R.string.activity_customer_sheet_title)
        }
        // Both state buttons go through onBackClicked, which reloads page 1 when an organisation
        // id is known.
        binding.statesLayout.retryButton.setOnClickListener { onBackClicked() }
        binding.statesLayout.reloadButton.setOnClickListener { onBackClicked() }
        binding.statesLayout.emptyImage.setImageResource(R.drawable.icon_no_customer)

        val flatColors = resources.getIntArray(R.array.flat_colors)
        customersAdapter = CustomersAdapter(flatColors)
        customersAdapter.apply {
            setLoadMoreEnabled(true)

            // Further pages are requested only when an organisation id is known; otherwise
            // reaching the end of the list requests nothing.
            setLoadMoreListener { page ->
                organisationId?.let { viewModel.loadCustomers(page = page, organisationId = it) }
            }

            setPageInfo(object : PageInfo {
                override fun getVisibleThreshold(): Int = 2
                // This is read on every call, so it follows viewModel.page as it changes rather
                // than a value fixed at setup.
                override fun getTotalPages(): Int = viewModel.page
            })
        }

        customersAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>?, position: Int) {
                (adapter?.items?.get(position) as Customer?)?.let {
                    startActivity(navigator.createIntent(ViewIntent.CustomerOpened(it.customerUid)))
                }
            }
        })

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = customersAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val currentScrollY = recyclerView.computeVerticalScrollOffset()
                    val scrollRange = recyclerView.computeVerticalScrollRange()
                    val listViewHeight = recyclerView.computeVerticalScrollExtent()

                    // Gives the share of the scrollable distance already covered: offset 150,
                    // range 1000 and extent 400 give 15000/600 = 25, which shows the divider. When
                    // the content fits, range equals extent and 0/0 is NaN, so the divider stays
                    // hidden.
                    val percentage = currentScrollY * 100.0f / (scrollRange - listViewHeight)
                    binding.divider.visibility = if (percentage == 0.0f || percentage.isNaN()) View.GONE else View.VISIBLE
                }
            })
        }
    }

    private fun observeViewModel() {
        viewModel.customers.observe(this, Observer { resource ->
            if (resource != null) {
                // The resource is bound for every status, not only success, so the layout also
                // receives loading and error results.
                binding.setItem(resource)

                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        // A first-page result replaces the list instead of appending to it, so a
                        // reload started from onBackClicked does not duplicate rows.
                        if (resource.page == 1) {
                            customersAdapter.reset()
                        }

                        customersAdapter.nextPage()

                        customersAdapter.addItems(resource.data, false)
                    }
                    // Offline errors and other errors pass different values to the adapter's
                    // failure handler.
                    ResourceStatus.OFFLINE_ERROR -> {
                        customersAdapter.onLoadFailed(3)
                    }
                    ResourceStatus.ERROR -> customersAdapter.onLoadFailed(2)
                    else -> {
                    }
                }
            }
        })
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // Without an organisation id nothing is reloaded, and the sheet keeps its current
        // contents.
        organisationId?.run { viewModel.loadCustomers(page = 1, organisationId = this) }
    }

    override fun prepareDialog() {
        // Fills the @Inject fields. appViewModelFactory is needed in onViewCreated and navigator
        // on row clicks.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, args: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_customers_list,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)
        viewModel = ViewModelProvider(this, appViewModelFactory).get(CustomersViewModel::class.java)

        // A null id turns every load call in this class into a no-op.
        organisationId = arguments?.getString(ORGANISATION_ID)

        setupViews()
        observeViewModel()

        organisationId?.let { viewModel.loadCustomers(page = 1, organisationId = it) }
    }

    companion object {
        //////////////////////////////
        // KEY FIELDS
        //////////////////////////////
        private val ORGANISATION_ID = "ORGANISATION_ID"
        private val ItemCount = "COUNT"

        /////////////////////////////
        // STATIC CONSTRUCTORS
        //////////////////////////////
        fun newInstance(organisationId: String, count: Int): CustomersListFragment {
            return CustomersListFragment().apply {
                arguments = bundleOf(ORGANISATION_ID to organisationId, ItemCount to count)
            }
        }
    }

}
