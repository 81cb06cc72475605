/*
 * Shows a job's or a customer's quotes and invoices in one list and starts the screens that create
 * or send them. onCreate reads a JobDetail or CustomerDetail from the intent extras and asks
 * DorvaVanViewModel for the documents. renderDocumentsState rebuilds the adapter from each
 * successful result. Adding a quote or invoice for a job first fetches the detail of the job's
 * customer, and pendingQuote records which kind was asked for; handleLoadingState then launches
 * the matching screen once that detail arrives. Every RESULT_OK from a launched screen, and each
 * onBackClicked, reloads the lists.
 */
package zuper.features.estimate_invoice_common.dorvavan

import android.widget.Toast
import app.address.CustomerDetail
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import app.chat.TextItem
import co.zuper.dialogs.LoadingDialog
import app.config2.ConfigManager
import app.config2.ModuleType
import estimate.Estimate
import dorvavan.DorvaVanViewModel
import dorvavan.EstimateItem
import dorvavan.InvoiceItem
import invoice.Invoice
import app.ui.items.AddAddressItem
import javax.inject.Inject
import app.jobs2.JobDetail
import app.intent.NavigationResolver
import app.intent.ViewIntent
import adapter.AdapterItem
import listadapter.DiffableList
import resource.Resource
import resource.ResourceStatus
import app.user2.Permission
import app.user2.PermissionChecker
import utils.ToastUtils
import view.binding.activityViewBinding
import zuper.features.estimate_invoice_common.databinding.ActivityEstimateInvoiceBinding
import zuper.features.estimate_invoice_common.R

class DorvaVanActivity : BaseActivity(
    R.layout.activity_estimate_invoice
), EstimateItem.EstimateListener, InvoiceItem.InvoiceListener {

    /**
     * onCreate uses this to obtain DorvaVanViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Decides whether the quotes section and the invoices section are built at all.
     */
    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    internal lateinit var navigator: NavigationResolver

    /**
     * Decides whether each section header is built with an add listener or from its title alone.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Assigned in onCreate before any observer or click handler uses it.
     */
    private lateinit var viewModel: DorvaVanViewModel

    /**
     * Tells handleLoadingState which screen to open when the customer detail arrives: true for a
     * quote, false for an invoice. It is saved under PENDING_QUOTE_KEY so the choice survives
     * recreation of the activity.
     */
    private var pendingQuote: Boolean = false

    private val binding: ActivityEstimateInvoiceBinding by activityViewBinding(DorvaVanBinderFunction)

    /**
     * Cleared and refilled on each successful documents result; setupToolbar attaches it to the
     * recycler view.
     */
    private val adapter = DiffableList<AdapterItem>()

    /**
     * Read from the intent once, on first access; null when the activity was started with
     * customerIntent. When it is non-null, it takes priority over customerDetail in both add
     * handlers.
     */
    private val jobDetail by lazy {
        intent.getParcelableExtra<JobDetail>(JOB_DETAIL_KEY)
    }

    /**
     * Null when the activity was started with jobIntent or with a null customer; if both extras
     * are null, the add handlers fall through to their else branches.
     */
    private val customerDetail by lazy {
        intent.getParcelableExtra<CustomerDetail>(CUSTOMER_DETAIL_KEY)
    }

    /**
     * Not cancelable, so it stays up until handleLoadingState dismisses it on SUCCESS, ERROR or
     * OFFLINE_ERROR.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this).setMessage(R.string.loading).setCancelable(false).setProgress(true, 0).build()
    }

    override fun getScreenName() = "JOB_CUSTOMER_ESTIMATE_INVOICE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before the observers are attached, so a customer detail delivered afterwards is
        // routed with the saved choice; a fresh start defaults to false.
        pendingQuote = savedInstanceState?.getBoolean(PENDING_QUOTE_KEY, false) ?: false
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(DorvaVanViewModel::class.java)
        setupToolbar()
        setupClickListeners()
        observeViewModel()
        // Either uid may be null, and both are null when the activity was opened with
        // customerIntent(context, null).
        viewModel.loadEstimateInvoices(jobDetail?.jobUid, customerDetail?.customerUid)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(PENDING_QUOTE_KEY, pendingQuote)
    }

    private fun openNewInvoice() {
        // Only logs the analytics event; the caller starts the screen.
        analyticsService.logEvent("customer_detail_new_invoice")
    }

    private fun openNewQuote() {
        analyticsService.logEvent("customer_detail_new_quote")
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@DorvaVanActivity.adapter
        }
    }

    private fun setupClickListeners() {
        binding.statesLayout.retryButton.setOnClickListener(retryClickListener())
        binding.statesLayout.reloadButton.setOnClickListener(retryClickListener())
    }

    private fun observeViewModel() {
        // Documents and customer detail arrive through separate streams, and only the customer
        // detail stream drives the loading dialog.
        viewModel.estimateInvoices.observe(this) { renderDocumentsState(it) }
        viewModel.customerDetail.observe(this) { handleLoadingState(it) }
    }

    private fun renderDocumentsState(state: Resource<*>) {
        // The binding receives every state; statuses other than SUCCESS change nothing else here.
        binding.resource = state
        when (state.status) {
            ResourceStatus.SUCCESS -> {
                // Clearing first makes each success replace the whole list; if data is null, the
                // list stays empty.
                adapter.clear()
                (state.data as Pair<List<Estimate>?, List<Invoice>?>?)?.let { data ->

                    if (configManager.isModuleEnabled(ModuleType.ESTIMATES)) {
                        // The quotes section is added only when the estimates module is enabled,
                        // and it always comes before the invoices section.
                        val title = getString(R.string.quotes)
                        // Without create permission, the header is built from the title alone and
                        // has no add listener.
                        if (permissionsManager.isPermitted(Permission.EstimatePermission.EstimateCreate)) {
                            adapter.add(
                                AddAddressItem(
                                    title = title,
                                    listener = object : AddAddressItem.OnAddClickListener {
                                        override fun onAddClick() {
                                            // jobDetail is checked first. For a job, the quote
                                            // screen waits for the customer detail fetch, and
                                            // handleLoadingState launches it with request code
                                            // 912.
                                            when {
                                                jobDetail != null -> {
                                                    // Set before the fetch so that the result is routed
                                                    // to the quote screen.
                                                    pendingQuote = true
                                                    viewModel.getCustomerDetail(jobDetail!!.customer.customerUid)
                                                }
                                                // For a customer, the event is logged and the screen
                                                // starts at once with request code 912.
                                                customerDetail != null -> {
                                                    openNewQuote()
                                                    startActivityForResult(
                                                        navigator.createIntent(
                                                            ViewIntent.CustomerDetailOpened(
                                                                customerDetail!!
                                                            )
                                                        ),
                                                        912
                                                    )
                                                }
                                                else -> {
                                                    // With neither extra present, the intent built from
                                                    // ViewIntent.CloseSheet() is started under the same
                                                    // request code.
                                                    startActivityForResult(
                                                        navigator.createIntent(
                                                            ViewIntent.CloseSheet()
                                                        ),
                                                        912
                                                    )
                                                }
                                            }
                                        }
                                    }
                                )
                            )
                        } else {
                            adapter.add(AddAddressItem(title))
                        }

                        // Example: data = ([e1, e2], null), both modules on and only quote
                        // creation permitted, gives the quotes header with a listener, e1, e2, the
                        // invoices header without a listener, then the no-invoices text.
                        data.first?.let { estimates ->
                            if (estimates.isNotEmpty()) {
                                estimates.forEach { estimate ->
                                    adapter.add(
                                        EstimateItem(
                                            estimate,
                                            this@DorvaVanActivity,
                                            preferencesHelper.getCurrencySymbol()
                                        )
                                    )
                                }
                            } else {
                                // An empty list and a null list both show the same no-quotes text.
                                adapter.add(TextItem(getString(R.string.no_quotes_found)))
                            }
                        } ?: adapter.add(TextItem(getString(R.string.no_quotes_found)))
                    }

                    // The invoices section mirrors the quotes section, using request code 914 and
                    // setting pendingQuote to false.
                    if (configManager.isModuleEnabled(ModuleType.INVOICE)) {
                        val title = getString(R.string.invoices)
                        if (permissionsManager.isPermitted(Permission.InvoicePermission.InvoiceCreate)) {
                            adapter.add(
                                AddAddressItem(
                                    title = title,
                                    listener = object : AddAddressItem.OnAddClickListener {
                                        override fun onAddClick() {
                                            when {
                                                jobDetail != null -> {
                                                    // Reset so that a fetch started after an earlier
                                                    // quote request opens the invoice screen.
                                                    pendingQuote = false
                                                    viewModel.getCustomerDetail(jobDetail!!.customer.customerUid)
                                                }
                                                customerDetail != null -> {
                                                    openNewInvoice()
                                                    startActivityForResult(
                                                        navigator.createIntent(
                                                            ViewIntent.CustomerDetailsSaved(
                                                                customerDetail!!
                                                            )
                                                        ),
                                                        914
                                                    )
                                                }
                                                else -> {
                                                    // With neither extra present, the intent for
                                                    // ViewIntent.Home is started under code 914.
                                                    startActivityForResult(navigator.createIntent(ViewIntent.Home), 914)
                                                }
                                            }
                                        }
                                    }
                                )
                            )
                        } else {
                            adapter.add(AddAddressItem(title))
                        }

                        data.second?.let { invoices ->
                            if (invoices.isNotEmpty()) {
                                invoices.forEach { invoice ->
                                    adapter.add(
                                        InvoiceItem(
                                            invoice,
                                            this@DorvaVanActivity,
                                            preferencesHelper.getCurrencySymbol()
                                        )
                                    )
                                }
                            } else {
                                adapter.add(TextItem(getString(R.string.invoice_no_invoices_found)))
                            }
                        } ?: adapter.add(TextItem(getString(R.string.invoice_no_invoices_found)))
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Drives the blocking dialog and the follow-up launch for the customer detail that the job
     * branches of the add handlers request.
     */
    private fun handleLoadingState(state: Resource<*>) {
        when (state.status) {
            ResourceStatus.LOADING -> loadingDialog.show()
            ResourceStatus.SUCCESS -> {
                loadingDialog.dismiss()
                // A SUCCESS with null data only dismisses the dialog and launches nothing.
                state.data?.let {
                    val customerDetailData = state.data as CustomerDetail?
                    if (pendingQuote) {
                        analyticsService.logEvent("job_detail_new_quote")
                        // getCustomerDetail is called in this class only from the jobDetail
                        // branches, which is why jobDetail is taken as non-null here.
                        val detail = jobDetail!!
                        // The job is copied with its customer's allAddresses replaced by those of
                        // the fetched detail; the JobDetail from the intent is left as it was.
                        startActivityForResult(
                            navigator.createIntent(
                                ViewIntent.JobDetailOpened(
                                    detail.copy(customer = detail.customer.copy(allAddresses = customerDetailData?.allAddresses))
                                )
                            ),
                            912
                        )
                    } else {
                        analyticsService.logEvent("job_detail_new_invoice")
                        val detail = jobDetail!!
                        startActivityForResult(
                            navigator.createIntent(
                                ViewIntent.JobDetailSaved(
                                    detail.copy(customer = detail.customer.copy(allAddresses = customerDetailData?.allAddresses))
                                )
                            ),
                            914
                        )
                    }
                    // Runs after either launch, once for each successful result with data.
                    viewModel.clearCustomerDetail()
                }
            }
            // Both error states dismiss the dialog and show a long toast; nothing is launched and
            // pendingQuote keeps its value.
            ResourceStatus.ERROR -> {
                loadingDialog.dismiss()
                ToastUtils.show(applicationContext, resources.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
            }
            ResourceStatus.OFFLINE_ERROR -> {
                loadingDialog.dismiss()
                ToastUtils.show(applicationContext, resources.getString(R.string.no_internet_connection), Toast.LENGTH_LONG)
            }
            else -> Unit
        }
    }

    /**
     * sendSms is true only when neither a job nor a customer was supplied.
     */
    override fun onEstimateClick(estimateId: String) {
        // sendEmail is true whenever no job was supplied. Example: opened with a non-null
        // customer, sendEmail is true and sendSms is false.
        startActivityForResult(
            navigator.createIntent(
                ViewIntent.EstimateSend(
                    estimateId = estimateId,
                    sendEmail = jobDetail == null,
                    sendSms = jobDetail == null && customerDetail == null
                )
            ),
            911
        )
    }

    /**
     * isSent is true only when no job was supplied; the result returns under request code 913.
     */
    override fun onInvoiceClick(invoiceId: String) {
        startActivityForResult(
            navigator.createIntent(
                ViewIntent.InvoiceSend(
                    invoiceId = invoiceId,
                    isSent = jobDetail == null
                )
            ),
            913
        )
    }

    /**
     * After the base class handles the back click, reloads the lists with the same uids as
     * onCreate.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        viewModel.loadEstimateInvoices(jobDetail?.jobUid, customerDetail?.customerUid)
    }

    /**
     * requestCode is not checked, so a RESULT_OK from any of codes 911 to 914 reloads the lists;
     * other result codes only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                viewModel.loadEstimateInvoices(jobDetail?.jobUid, customerDetail?.customerUid)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Home triggers onBackPressed, and the base result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each factory sets only one of the two extras, so intents from these factories never carry
     * both a job and a customer.
     */
    companion object {

        private const val JOB_DETAIL_KEY = "JOB_DETAIL"

        private const val CUSTOMER_DETAIL_KEY = "CUSTOMER_DETAIL"

        /**
         * Key for pendingQuote in the saved instance state, not an intent extra.
         */
        private const val PENDING_QUOTE_KEY = "PENDING_QUOTE"

        fun jobIntent(context: Context, jobDetail: JobDetail): Intent {
            return Intent(context, DorvaVanActivity::class.java)
                .putExtra(JOB_DETAIL_KEY, jobDetail)
        }

        /**
         * Accepts a null customer; customerDetail then reads as null and the else branches apply.
         */
        fun customerIntent(context: Context, customerDetail: CustomerDetail?): Intent {
            return Intent(context, DorvaVanActivity::class.java)
                .putExtra(CUSTOMER_DETAIL_KEY, customerDetail)
        }
    }
}
