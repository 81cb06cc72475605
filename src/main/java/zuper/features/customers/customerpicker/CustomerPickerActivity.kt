/*
 * Lets the user choose a customer from a paged, searchable list and hands that customer's summary
 * back to the caller as the activity result. onCreate gets the view model, wires the toolbar,
 * buttons and list, subscribes to the list and detail streams, and loads page 1 filtered by the
 * organization uid from the launch intent. Choosing a row stores the customer as
 * viewModel.selectedCustomer and requests its full detail. The detail observer then returns a
 * summary under "CUSTOMER_ITEM" with RESULT_OK and finishes. For estimates, invoices and jobs, a
 * customer with positive receivables is first confirmed in a dialog when the company config
 * enables the bad-debt alert.
 */
package zuper.features.customers.customerpicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.Customer
import app.address.CustomerDetail
import app.address.toSummary
import app.chat.Severity
import app.chat.hideKeyboardOnScroll
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import app.config2.ConfigManager
import app.config2.ModuleType
import app.customer.AvatarColorAdapter
import app.customer.CustomerPickerViewModel
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import formatting.DateFormats
import app.includes.AppColors
import resource.Resource
import resource.ResourceStatus
import pagination.PageInfo
import app.resourceids.ArrayRes
import app.resourceids.CustomerBR
import app.resourceids.DrawableResources
import app.resourceids.IdRes
import app.resourceids.MenuRes
import app.resourceids.ResourceIds
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import zuper.features.customers.databinding.ActivityCustomerPickerBinding
import view.binding.activityViewBinding
import ui.base.BaseActivity

class CustomerPickerActivity : BaseActivity(CustomerBR.activityCustomerPicker) {

    /**
     * Must be injected before onCreate reads it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model holds the selected customer, the shared sort-and-filter object and the total
     * page count; it is assigned in onCreate, so reading it earlier throws.
     */
    private lateinit var viewModel: CustomerPickerViewModel

    /**
     * Read only when a customer is chosen, to decide whether the bad-debt alert applies.
     */
    @Inject
    lateinit var configManager: ConfigManager

    companion object Launcher {

        /**
         * The extra keys written here must match the reads in onCreate, setupToolbar and
         * onCustomerSelected; the chosen customer comes back under "CUSTOMER_ITEM". A null title
         * falls back to the default toolbar title.
         */
        fun buildIntent(
            context: Context,
            organizationUid: String?,
            module: ModuleType? = null,
            title: String? = null,
        ): Intent {
            val intent = Intent(context, CustomerPickerActivity::class.java)
            intent.putExtra("ARGS_ORGANIZATION_UID", organizationUid)
            intent.putExtra("TITLE", title)
            // Without a module no "MODULE" extra is written, so onCustomerSelected reads null and
            // skips the bad-debt check.
            if (module != null) {
                intent.putExtra("MODULE", module)
            }
            return intent
        }
    }

    private val binding: ActivityCustomerPickerBinding by activityViewBinding(ActivityCustomerPickerBinding::bind)
    private lateinit var customersAdapter: AvatarColorAdapter

    private var searchView: SearchView? = null
    /**
     * Becomes true once the user types non-empty search text; on collapse it decides whether the
     * unfiltered list must be reloaded.
     */
    private var queryChanged = false
    private var searchAttached = false
    /**
     * Lazy, so the dialog is built on first use and then shared by every detail-state branch.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setTitle(ResourceIds.loadingTitle)
            .setMessage(ResourceIds.loadingMessage)
            .setIndeterminate(true, 0)
            .build()
    }

    /**
     * Requires selectedCustomer to be set first; the detail result arrives through the
     * getCustomerDetailState observer, not as a return value.
     */
    private fun syncSelectedCustomer() {
        viewModel.getCustomerDetail(viewModel.selectedCustomer?.customerUid!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setupRecycler must run before observeViewModel, because the list observer uses
        // customersAdapter. The organization uid must be set before page 1 is requested, so the
        // first page is already filtered.
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(CustomerPickerViewModel::class.java)
        setupToolbar()
        setupButtons()
        setupRecycler()

        observeViewModel()
        viewModel.getSortAndFilter().organizationUid = intent.getStringExtra("ARGS_ORGANIZATION_UID")
        viewModel.loadCustomersPage(1)
    }

    private fun setupButtons() {
        binding.header.cancelButton.setOnClickListener(closeClickListener)
        binding.header.confirmButton.setOnClickListener(closeClickListener)
        binding.selectButton.setOnClickListener { onSelectClicked(it) }
    }

    /**
     * With no selection, a long snackbar prompts the user and nothing is requested; otherwise the
     * stored customer's detail is fetched.
     */
    private fun onSelectClicked(view: View) {
        if (viewModel.selectedCustomer == null) {
            val root = binding.root
            val message = root.resources.getString(ResourceIds.selectCustomerPrompt)
            val type = Severity.DEFAULT
            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            if (type == Severity.ERROR) {
                snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarErrorAction))
            }
            val messageView = snackbar.view
                .findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
            messageView?.maxLines = 5
            snackbar.show()
        } else {
            syncSelectedCustomer()
        }
    }

    private fun observeViewModel() {
        viewModel.getCustomers().observe(this, Observer {
            binding.resource = it
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A successful page 1 clears the list, so a new search or a reload replaces
                    // the old rows. Later pages append: after a search, page 1 of the results
                    // empties the list, and page 2 is added below it.
                    if (it.page == 1) {
                        if (!customersAdapter.isEmpty2()) {
                            customersAdapter.reset()
                        }
                    }
                    customersAdapter.nextPage()
                    customersAdapter.addItems(it.data, false)
                }
                // Errors and offline errors pass different codes to the adapter; other statuses
                // leave the list as it is.
                ResourceStatus.ERROR -> {
                    customersAdapter.onLoadFailed(2)
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    customersAdapter.onLoadFailed(3)
                }
                else -> {
                }
            }
        })
        // LOADING shows the loading dialog, and every other handled status dismisses it before
        // acting.
        viewModel.getCustomerDetailState().observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    loadingDialog.dismiss()
                    val data = Intent()
                    data.putExtra("CUSTOMER_ITEM", it.data?.toSummary())
                    setResult(RESULT_OK, data)
                    finish()
                }
                ResourceStatus.ERROR -> {
                    loadingDialog.dismiss()
                    val root = binding.root
                    val message = root.resources.getString(ResourceIds.customerDetailError)
                    val type = Severity.DEFAULT
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_INDEFINITE)
                    if (type == Severity.ERROR) {
                        snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                        snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarErrorAction))
                    }
                    val messageView = snackbar.view
                        .findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                    messageView?.maxLines = 5
                    // Retry reruns the detail request for the same selected customer; the
                    // indefinite snackbar stays until acted on or dismissed.
                    snackbar.setAction(getString(ResourceIds.retry)) {
                        syncSelectedCustomer()
                    }
                    snackbar.show()
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.dismiss()
                    val root = binding.root
                    val message = root.resources.getString(ResourceIds.offlineError)
                    val type = Severity.DEFAULT
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_INDEFINITE)
                    if (type == Severity.ERROR) {
                        snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
                        snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarErrorAction))
                    }
                    val messageView = snackbar.view
                        .findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                    messageView?.maxLines = 5
                    snackbar.setAction(getString(ResourceIds.retry)) {
                        syncSelectedCustomer()
                    }
                    snackbar.show()
                }
                ResourceStatus.LOADING -> {
                    loadingDialog.show()
                }
                ResourceStatus.EMPTY -> {
                    loadingDialog.dismiss()
                }
                else -> {
                }
            }
        })
    }

    private fun setupRecycler() {
        val flatColors = resources.getIntArray(ArrayRes.flat_colors)
        customersAdapter = AvatarColorAdapter(flatColors)
        customersAdapter.setLoadMoreEnabled(true)
        customersAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                val customer = (adapter as AvatarColorAdapter).getItem(position)
                onCustomerSelected(customer)
            }
        })
        // totalPages is read from the view model on each call, so the adapter always sees the
        // latest count; the threshold of 2 is how near the end it starts loading more.
        customersAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                return viewModel.totalPages
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }
        })
        // The adapter supplies the next page number; the loaded rows come back through the
        // getCustomers observer.
        customersAdapter.setLoadMoreListener { viewModel.loadCustomersPage(it) }
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerCustomers.layoutManager = layoutManager
        binding.recyclerCustomers.itemAnimator = null
        binding.recyclerCustomers.adapter = customersAdapter
        binding.recyclerCustomers.hideKeyboardOnScroll()
    }

    private var badDebtDialog: AlertDialog? = null
    private fun onCustomerSelected(customer: Customer) {
        // The module is read from the launch intent on every selection; no "MODULE" extra gives
        // null, which fails the module test.
        val module = intent.getSerializableExtra("MODULE") as ModuleType?
        // Customers with outstanding receivables need confirmation when the alert is enabled
        if ((module == ModuleType.ESTIMATES || module == ModuleType.INVOICE || module == ModuleType.JOBS) &&
            configManager.companyConfig?.customers?.showBadDebtAlert == true &&
            (customer.customerAccount?.receivables ?: 0.0) > 0.0
        ) {
            // The message combines the customer's full name, the receivables formatted with the
            // stored currency symbol, and wording chosen by module.
            val message = when (module) {
                ModuleType.ESTIMATES -> getString(
                    ResourceIds.badDebtMessage,
                    customer.getFullName(),
                    getString(
                        ResourceIds.amountWithCurrency,
                        preferencesHelper.currencySymbol,
                        DateFormats.decimalFormat.format(customer.customerAccount?.receivables)
                    ),
                    getString(ResourceIds.badDebtEstimate)
                )
                ModuleType.INVOICE -> getString(
                    ResourceIds.badDebtMessage,
                    customer.getFullName(),
                    getString(
                        ResourceIds.amountWithCurrency,
                        preferencesHelper.currencySymbol,
                        DateFormats.decimalFormat.format(customer.customerAccount?.receivables)
                    ),
                    getString(ResourceIds.badDebtInvoice)
                )
                ModuleType.JOBS -> getString(
                    ResourceIds.badDebtMessage,
                    customer.getFullName(),
                    getString(
                        ResourceIds.amountWithCurrency,
                        preferencesHelper.currencySymbol,
                        DateFormats.decimalFormat.format(customer.customerAccount?.receivables)
                    ),
                    getString(ResourceIds.badDebtJob)
                )
                else -> ""
            }
            badDebtDialog = MaterialAlertDialogBuilder(this)
                .setTitle(ResourceIds.badDebtTitle)
                .setMessage(message)
                .setPositiveButton(ResourceIds.proceed) { _, _ ->
                    viewModel.selectedCustomer = customer
                    syncSelectedCustomer()
                }
                .setNegativeButton(ResourceIds.cancel) { _, _ -> }
                .create()
            if (badDebtDialog?.isShowing == false) {
                badDebtDialog?.show()
            }
            // Recorded each time the alert path is taken, whether or not the user proceeds.
            analyticsService.trackEvent("bad_debt_alert")
        } else {
            // Without an alert, selection and the detail request happen at once.
            viewModel.selectedCustomer = customer
            syncSelectedCustomer()
        }
    }

    private fun setupToolbar() {
        val title = intent.getStringExtra("TITLE")
        // A caller title becomes the main title with the default picker title as subtitle. A blank
        // or missing title shows only the default title.
        if (!title.isNullOrBlank()) {

            binding.toolbar.title = title
            binding.toolbar.subtitle = getString(ResourceIds.customerPickerTitle)
        } else {
            binding.toolbar.title = getString(ResourceIds.customerPickerTitle)
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.header.backButton.setImageResource(DrawableResources.closeIcon)
        binding.header.title.text = resources.getString(ResourceIds.headerTitle)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuRes.customerPicker, menu)
        val searchItem = menu?.findItem(IdRes.actionSearch)
        // The search item's action view is kept so setupSearchView can attach its listeners.
        searchView = searchItem?.actionView as SearchView
        setupSearchView(menu, searchView)
        return true
    }

    private fun setupSearchView(menu: Menu?, searchView: SearchView?) {
        searchView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Expanding search attaches the view, and only the search item stays visible.
            override fun onViewAttachedToWindow(v: View) {
                searchAttached = true
                menu?.showOnlyMenuItem(searchView.id)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // On collapse, the list is reloaded from page 1 without a keyword only if the user
                // had typed something. queryChanged is then cleared, so a later collapse without
                // typing does not reload. All menu items are shown again.
                searchAttached = false
                if (queryChanged) {
                    viewModel.getSortAndFilter().keyword = null
                    viewModel.loadCustomersPage(1)

                }
                queryChanged = false
                viewModel.resetSearch()
                menu?.showAllMenuItems()
            }
        })
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.getSortAndFilter().keyword = query
                viewModel.requestSearch()
                return true
            }

            // Every change, including clearing the text, updates the keyword and requests a
            // search; only non-empty text marks the query as changed. Typing "a" and then clearing
            // it still leaves queryChanged true.
            override fun onQueryTextChange(newText: String): Boolean {
                if (!newText.isNullOrEmpty()) {
                    queryChanged = true
                }
                viewModel.getSortAndFilter().keyword = newText
                viewModel.requestSearch()
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes through onBackPressed, and the item is still passed on to the base handler
            // afterward.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String = "CUSTOMER_PICKER"

    override fun onBackClicked() {
        super.onBackClicked()
        // After the base class handles back, the list is reloaded from page 1 with the current
        // sort and filter.
        viewModel.loadCustomersPage(1)
    }
}
