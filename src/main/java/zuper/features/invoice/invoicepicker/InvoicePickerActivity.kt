/*
 * Shows a paged, searchable list of invoices and hands the chosen one back to the caller as a
 * RESULT_OK intent with the extra "INVOICE_ITEM". onCreate gets the view model and applies an
 * optional "FILTER_OBJ" filter. It then wires listeners and starts observing viewModel.results
 * before asking for page 1. Each successful result for page 1 clears the adapter, and results for
 * later pages are appended. The search box feeds queryInput and searchInvoices. Collapsing the
 * search resets the search state and reloads page 1 if non-empty text had been typed.
 */
package zuper.features.invoice.invoicepicker

import app.paging.PagedRecyclerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import databinding.ActivityInvoicePickerBinding
import app.chat.Severity
import app.chat.hideKeyboardOnScroll
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import app.invoice.InvoiceFilter
import javax.inject.Inject
import app.listeners2.ItemConsumer
import pagination.PageInfo
import app.injection4.InvoiceListAdapter
import picker.InvoicePickerViewModel
import res.LayoutIds
import res.MenuIds
import res.StringIds
import res.ViewIds
import resource.ResourceStatus
import app.includes.AppColors
import view.binding.activityViewBinding

class InvoicePickerActivity :
    BaseActivity(LayoutIds.activity_invoice_picker) {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, InvoicePickerActivity::class.java)
        }

        /**
         * The filter goes under "FILTER_OBJ", the same key onCreate reads, so the two strings must
         * stay in step.
         */
        fun createFilteredIntent(context: Context, filter: InvoiceFilter): Intent {
            return Intent(context, InvoicePickerActivity::class.java).apply {
                putExtra("FILTER_OBJ", filter)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: InvoicePickerViewModel
    private val binding by activityViewBinding(ActivityInvoicePickerBinding::bind)
    private lateinit var invoicePickerAdapter: InvoiceListAdapter

    private var searchView: SearchView? = null
    /**
     * Becomes true once any non-empty query text arrives. On search collapse it decides whether
     * the unfiltered first page must be fetched again.
     */
    private var queryActive = false
    private var searchAttached = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(
            this,
            viewModelFactory,
        ).get(InvoicePickerViewModel::class.java)

        setupToolbar()

        // The filter is applied before loadPage(1), so the very first request already uses it.
        intent.getParcelableExtra<InvoiceFilter>("FILTER_OBJ")?.let {
            viewModel.setFilter(it)
        }

        setupClickListeners()
        setupRecyclerView()
        observeViewModel()

        // Pages count from 1. A result tagged page 1 makes observeViewModel clear the list before
        // adding rows.
        viewModel.loadPage(1)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuIds.menu_invoice_picker, menu)
        // The search action view is taken from the inflated menu so setupSearch can hook
        // attach/detach and query listeners onto it.
        searchView = menu?.findItem(ViewIds.search)?.actionView as SearchView
        setupSearch(menu, searchView)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // After the base back handling, the list is requested again from page 1, which replaces
        // the current rows.
        viewModel.loadPage(1)
    }

    private fun setupRecyclerView() {
        // The adapter gets the currency symbol from preferences to format invoice amounts.
        invoicePickerAdapter = InvoiceListAdapter(preferencesHelper.getCurrencySymbol())
        invoicePickerAdapter.setLoadMoreEnabled(true)
        invoicePickerAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(
                adapter: PagedRecyclerAdapter<*>,
                position: Int,
            ) {
                // Tapping a row selects and returns at once, using the same result key and code as
                // confirmSelection, so the fab is not needed for this path.
                val item = (adapter as InvoiceListAdapter).getItem(position)
                viewModel.selectInvoice(item)
                val result = Intent()
                result.putExtra("INVOICE_ITEM", item)
                setResult(Activity.RESULT_OK, result)
                finish()

            }
        })

        invoicePickerAdapter.setPageInfo(object : PageInfo {
            // The adapter's page limit is taken from the view model's getTotalCount, and a visible
            // threshold of 2 is given alongside it.
            override fun getTotalPages(): Int {
                return viewModel.getTotalCount()
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }
        })

        // The adapter reports the page index it wants next, and selectItemAt just forwards it to
        // loadPage.
        invoicePickerAdapter.setLoadMoreListener {
            selectItemAt(it)
        }
        val linearLayoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerInvoices.layoutManager = linearLayoutManager
        binding.recyclerInvoices.itemAnimator = null
        binding.recyclerInvoices.adapter = invoicePickerAdapter
        binding.recyclerInvoices.hideKeyboardOnScroll()
    }

    private fun setupClickListeners() {
        binding.contentLayout.cancelButton.setOnClickListener(clickListener)
        binding.contentLayout.closeButton.setOnClickListener(clickListener)
        binding.fab.setOnClickListener {
            confirmSelection()
        }
    }

    private fun observeViewModel() {
        viewModel.results.observe(this) {
            binding.viewModel = it
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // Only a page-1 result clears the list, so a new query or a reload replaces
                    // the rows instead of appending to them. reset is skipped when the adapter is
                    // already empty.
                    if (it.page == 1) {
                        if (!invoicePickerAdapter.isEmpty2) invoicePickerAdapter.reset()
                    }
                    // The adapter's page counter moves forward before the new rows are appended.
                    invoicePickerAdapter.nextPage()
                    invoicePickerAdapter.addItems(
                        it.data,
                        false
                    )
                }

                ResourceStatus.ERROR -> {
                    // Generic and offline failures pass different codes (2 and 3) to onLoadFailed,
                    // so the adapter can tell them apart.
                    invoicePickerAdapter.onLoadFailed(2)
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    invoicePickerAdapter.onLoadFailed(3)
                }

                else -> {}
            }
        }
    }

    private fun selectItemAt(pageIndex: Int) {
        viewModel.loadPage(pageIndex)
    }

    private fun confirmSelection() {
        val root = binding.root
        // With nothing selected, the screen stays open and only a long snackbar asking for a
        // selection is shown.
        if (viewModel.getSelectedInvoice() == null) {
            val message = root.resources.getString(StringIds.selectInvoice)
            val severity = Severity.DEFAULT
            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            if (severity == Severity.ERROR) {
                snackbar.setBackgroundTint(root.resources.getColor(AppColors.errorBackground))
                snackbar.setActionTextColor(root.resources.getColor(AppColors.errorActionText))
            }
            // Let long messages wrap instead of being cut off
            val messageView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView
            messageView?.maxLines = 5
            snackbar.show()
            return
        }
        val result = Intent()
        // A selection made through the view model is returned the same way as a row tap, under
        // "INVOICE_ITEM".
        result.putExtra("INVOICE_ITEM", viewModel.getSelectedInvoice())
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun setupSearch(menu: Menu?, searchView: SearchView?) {
        if (searchView != null) {
            searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                // Attaching means the search view has expanded, so every other menu item is hidden
                // until it detaches.
                override fun onViewAttachedToWindow(v: View) {
                    searchAttached = true
                    menu?.showOnlyMenuItem(searchView.id)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    searchAttached = false
                    // This local copy shadows the field. The field itself is cleared a few lines
                    // below.
                    val queryActive = this@InvoicePickerActivity.queryActive
                    if (queryActive) {
                        // A null query followed by a page-1 load brings back the unsearched list,
                        // but only if the user had typed something.
                        viewModel.queryInput.value = null
                        viewModel.loadPage(1)

                    }
                    this@InvoicePickerActivity.queryActive = false
                    viewModel.resetSearch()
                    menu?.showAllMenuItems()
                }
            })
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Empty text leaves the flag as it was, yet it still goes to the view model. For
                // example, clearing the box sends "" and runs searchInvoices.
                if (!TextUtils.isEmpty(newText)) queryActive = true
                viewModel.queryInput.value = newText
                viewModel.searchInvoices()
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting takes the same path as typing, with no separate handling for the
                // final query.
                viewModel.queryInput.value = query
                viewModel.searchInvoices()
                return true
            }
        })
    }

    override fun getScreenName(): String {
        // This fixed name identifies the screen to BaseActivity through this override.
        return "INVOICE_PICKER"
    }
}
