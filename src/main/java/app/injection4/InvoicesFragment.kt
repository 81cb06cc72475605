/*
 * Shows a paged, filterable list of invoices backed by an activity-scoped InvoicesViewModel.
 * onViewCreated wires everything in a fixed order: read arguments into the view model's filter,
 * build the toolbar, list and listeners, observe the invoice LiveData, then request page 1. Every
 * Resource the view model emits goes through handleInvoicesState, which replaces the list on a
 * fresh first page and appends on later pages. The adapter asks for more pages through its
 * load-more listener and reads the page count live from the view model. Results from the detail
 * screen (911) patch one row in place, while a created invoice (912) reloads from page 1.
 */
package app.injection4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.DateUtils2
import app.invoice.InvoiceFilter
import app.paging.PagedRecyclerAdapter
import app.user2.Permission
import app.user2.PermissionChecker
import app.prefs.PreferencesHelper
import app.binding5.FragmentInvoicesBinding
import invoice.Invoice
import invoice.InvoiceDetail
import javax.inject.Inject
import app.listeners2.ItemConsumer
import logging.Logger
import pagination.PageInfo
import res.DrawableIds
import res.LayoutIds
import res.MenuIds
import res.StringIds
import res.ViewIds
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.invoice.invoicedetail.InvoiceDetailActivity
import zuper.features.invoice.newinvoice.NewInvoiceActivity

class InvoicesFragment() :
    BaseFragment(LayoutIds.fragment_invoices) {

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    @Inject
    lateinit var permissionsManager: PermissionChecker

    private val binding by fragmentViewBinding(FragmentInvoicesBinding::bind)
    /**
     * Assigned in onViewCreated before readArguments and setupToolbar, which both read it;
     * touching it earlier throws an uninitialized-property error.
     */
    private lateinit var viewModel: InvoicesViewModel

    private var title: String? = null
    /**
     * Row index of the last tapped invoice, or -1 when none; onActivityResult uses it to find the
     * row to update.
     */
    private var recentItemClickedPosition = -1

    /**
     * Lazy so that preferencesHelper is already injected on first use; the currency symbol is read
     * once for the adapter's lifetime.
     */
    private val invoicesAdapter: InvoiceListAdapter by lazy {
        InvoiceListAdapter(preferencesHelper.getCurrencySymbol())
    }

    override fun getScreenName(): String {
        return "INVOICES"
    }

    /**
     * The filter is replaced only when the argument holds one; otherwise the view model keeps
     * whatever filter it already had. A missing title leaves title null, which later selects the
     * default title and shows the options menu.
     */
    private fun readArguments() {
        arguments?.let {
            it.getParcelable<InvoiceFilter>(ARGS_INVOICE_FILTER)?.let { _filter ->
                viewModel.invoiceFilter = _filter
            }
            title = it.getString(ARGS_INVOICES_TITLE)
        }
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(DrawableIds.ic_navigation)
        // A supplied title wins over the default; a successful load later overwrites it with the
        // record count.
        binding.toolbar.title = title ?: getString(StringIds.invoices)
        binding.fabNewInvoice.visibility =
            if (permissionsManager.isPermitted(Permission.InvoicePermission.InvoiceCreate)) View.VISIBLE else View.GONE

        // A single ISO date becomes a subtitle in local format; when toDate is present and
        // differs, both dates are formatted into the date_range string. For example, equal from
        // and to dates show one date. A parse failure is logged and the subtitle stays unset.
        if (!viewModel.invoiceFilter.fromDate.isNullOrBlank()) {
            try {
                var sub =
                    DateUtils2.localDateFormat.format(
                        DateUtils2.isoDateFormat.parse(
                            viewModel.invoiceFilter.fromDate
                        )
                    )
                if (!viewModel.invoiceFilter.toDate.isNullOrBlank()
                    && viewModel.invoiceFilter.fromDate != viewModel.invoiceFilter.toDate
                ) {
                    sub = getString(
                        StringIds.date_range,
                        sub,
                        DateUtils2.localDateFormat.format(
                            DateUtils2.isoDateFormat.parse(
                                viewModel.invoiceFilter.toDate
                            )
                        )
                    )
                }
                binding.toolbar.subtitle = sub
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
        binding.layoutEmpty.ivEmpty.setImageResource(DrawableIds.ic_empty_state)
    }

    private fun setupRecyclerView() {
        invoicesAdapter.setLoadMoreEnabled(true)
        invoicesAdapter.setLoadMoreListener { page ->
            onPageRequested(page)
        }
        // Both values are read on demand, so totalPages reflects the latest successful response
        // rather than the value at setup time.
        invoicesAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                return viewModel.totalPages
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }
        })
        invoicesAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>?, currentPosition: Int) {
                val selectedItem =
                    (adapter as InvoiceListAdapter).getItem(currentPosition)
                // Saved before launching so the 911 result can be matched back to this row.
                recentItemClickedPosition = currentPosition
                val intent = InvoiceDetailActivity.createIntent(
                    context!!, selectedItem.invoiceUid,
                    selectedItem.invoiceNo,
                    selectedItem.prefix
                )
                startActivityForResult(intent, 911)
            }
        })
        binding.rvInvoices.itemAnimator = null
        binding.rvInvoices.adapter = invoicesAdapter
        binding.rvInvoices.layoutManager = LinearLayoutManager(
            binding.rvInvoices.context,
            LinearLayoutManager.VERTICAL,
            false
        )
    }

    /**
     * The adapter supplies the page number; the view model appends the result through the shared
     * LiveData.
     */
    private fun onPageRequested(page: Int) {
        viewModel.loadPage(page)
    }

    private fun setupListeners() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }

        binding.layoutEmpty.btnAction.setOnClickListener(retryClickListener)
        binding.layoutEmpty.btnSecondaryAction.setOnClickListener(retryClickListener)

        binding.fabNewInvoice.setOnClickListener {
            onNewInvoiceClicked(it)
        }
    }

    /**
     * Pull-to-refresh reloads page 1, which makes handleInvoicesState clear the adapter before
     * adding rows.
     */
    private fun onRefreshRequested() {
        viewModel.loadPage(1)
    }

    private fun onNewInvoiceClicked(view: View) {
        analyticsService.logEvent("invoice_listing_new_invoice")
        startActivityForResult(
            NewInvoiceActivity.newInvoiceFromJobIntent(requireContext()),
            912
        )
    }

    private fun observeInvoices() {
        viewModel.getInvoices().observe(viewLifecycleOwner) { resource ->
            handleInvoicesState(resource)
        }
    }

    /**
     * The refresh spinner is stopped for every status, including loading and errors, so it never
     * stays visible after a response.
     */
    private fun handleInvoicesState(resource: Resource<List<Invoice>>) {
        binding.setResource(resource)
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                binding.toolbar.title = getString(StringIds.invoices_count, resource.totalRecords.toString())
                // A page-1 result while rows exist means a reload: the adapter is reset first so
                // old pages are not duplicated. For example, after three pages, a refresh clears
                // them and then adds page 1.
                if (resource.page == 1
                    && !invoicesAdapter.isEmpty2
                ) {
                    invoicesAdapter.reset()
                }
                invoicesAdapter.nextPage()
                invoicesAdapter.addItems(resource.data, false)
            }
            // Offline and other errors pass different values to the adapter's failure handler.
            ResourceStatus.OFFLINE_ERROR -> invoicesAdapter.onLoadFailed(3)
            ResourceStatus.ERROR -> invoicesAdapter.onLoadFailed(2)
            // Only the title changes here; existing adapter rows are left as they are.
            ResourceStatus.EMPTY -> {
                binding.toolbar.title = getString(StringIds.invoices)
            }
            else -> {}
        }
    }

    override fun onBackClicked() {
        viewModel.loadPage(1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 911: returning from invoice detail, 912: returning from new invoice
        when (requestCode) {
            911 -> {
                // The row must still exist; if the list was reloaded and is now shorter, the
                // result is ignored.
                if (resultCode == Activity.RESULT_OK
                    && recentItemClickedPosition >= 0
                    && invoicesAdapter.items.size > recentItemClickedPosition
                ) {
                    val invoiceResultObj =
                        data?.getParcelableExtra<InvoiceDetail?>("INVOICE_RESULT_OBJ")
                    invoiceResultObj?.let {
                        // copy keeps every other field of the listed invoice and takes only total,
                        // status, customer and date from the detail result.
                        val invoice = invoicesAdapter.items[recentItemClickedPosition]
                        invoicesAdapter.setItem(
                            recentItemClickedPosition,
                            invoice.copy(
                                total = it.total,
                                invoiceStatus = it.invoiceStatus,
                                customer = it.customer!!,
                                invoiceDate = it.invoiceDate
                            )
                        )
                    }
                }
            }
            912 -> {
                // A created invoice may belong anywhere in the sorted list, so the whole list is
                // reloaded from page 1.
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.loadPage(1)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The filter and sort menu appears only in the untitled, default listing.
        if (title == null) {
            inflater.inflate(MenuIds.menu_invoices, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Both actions open a sheet and still fall through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == ViewIds.action_filter -> {
                analyticsService.logEvent("invoice_listing_filter")
                FilterDialogFragment.newInstance().show(
                    requireFragmentManager(),
                    InvoicesFragment.FILTER_BOTTOM_SHEET_TAG
                )
            }
            item.itemId == ViewIds.action_sort -> {
                analyticsService.logEvent("invoice_listing_sort")
                InvoiceSortBottomSheet().show(
                    requireFragmentManager(),
                    InvoicesFragment.SORT_BOTTOM_SHEET_TAG
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the hosting activity, so the same instance and its filter are returned for
        // anything else in that activity that asks for it.
        viewModel =
            ViewModelProvider(requireActivity(), appViewModelFactory).get(
                InvoicesViewModel::class.java
            )
        readArguments()
        setupToolbar()
        setupRecyclerView()
        setupListeners()
        observeInvoices()
        // The first load comes last so that the filter from arguments is already in place and the
        // observer is attached.
        viewModel.loadPage(1)
    }

    companion object {
        private const val ARGS_INVOICES_TITLE = "ARGS_INVOICES_TITLE"
        private const val ARGS_INVOICE_FILTER = "ARGS_INVOICE_FILTER"

        private const val FILTER_BOTTOM_SHEET_TAG = "FILTER_BOTTOM_SHEET_DIALOG"
        private const val SORT_BOTTOM_SHEET_TAG = "SORT_BOTTOM_SHEET_DIALOG"

        /**
         * Title may be null, which gives the default toolbar title and the options menu.
         */
        @JvmStatic
        fun newInstance(
            title: String?,
            invoiceFilter: InvoiceFilter
        ): InvoicesFragment {
            return InvoicesFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString(ARGS_INVOICES_TITLE, title)
                    this.putParcelable(ARGS_INVOICE_FILTER, invoiceFilter)
                }
            }
        }

    }
}
