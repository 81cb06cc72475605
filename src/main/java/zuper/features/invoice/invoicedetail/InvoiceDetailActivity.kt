/*
 * Shows one invoice in three tabs (details, notes and activities) that work from a shared view
 * model. onCreate copies the invoice id and number from the launch intent into the view model,
 * then builds the tabs and attaches the observers. The observers cache the loaded invoice, refresh
 * the title, track whether anything changed and run a dialog while a PDF downloads. The listener
 * callbacks turn user actions into view model calls or launches of other screens, and returning
 * from the edit screen with request code 911 either moves the invoice back to draft or reloads it.
 * On back, the cached invoice is returned as the result only if something changed.
 */
package zuper.features.invoice.invoicedetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.chat.FragmentTabsAdapter
import app.chat.Severity
import app.customers.search.CustomerSearchSheet
import app.detail.injection.InvoiceActionListener
import app.detail.injection.InvoiceActionsDialog
import app.detail.injection.InvoiceActivitiesFragment
import app.detail.injection.InvoiceDetailFragment
import app.detail.injection.InvoiceDetailHost
import app.detail.injection.InvoiceDetailViewModel
import app.detail.injection.InvoiceNotesFragment
import app.helpers.AppUtils
import app.includes.AppColors
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import invoice.InvoiceDetail
import invoice.InvoiceStatus
import resource.ResourceStatus
import ui.base.BaseActivity
import ui.base.BaseFragment
import view.binding.activityViewBinding
import zuper.features.estimate_invoice_common.share.ShareDorvaVanActivity
import zuper.features.invoice.R
import zuper.features.invoice.databinding.ActivityInvoiceDetailBinding
import zuper.features.invoice.newinvoice.NewInvoiceActivity

/**
 * Hosts the tabs and answers the listener and host callbacks. The cached invoice stays null until
 * the first successful load, so the options dialog, share and back result do nothing before then.
 */
class InvoiceDetailActivity : BaseActivity(R.layout.activity_invoice_detail),
    InvoiceActionListener, CustomerSearchSheet.SearchListener, InvoiceDetailHost {
    // variables definition
    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreate before setupViews and observeViewModel run, since both read it; any
     * earlier access throws.
     */
    private lateinit var viewModel: InvoiceDetailViewModel
    /**
     * Holds the invoice from the latest successful load and feeds the options dialog, the share
     * launch and the back result.
     */
    private var invoice: InvoiceDetail? = null
    /**
     * Takes each value loadingLiveDataPublic emits and is forced true after a successful edit;
     * onBackPressed returns the invoice only while it is true.
     */
    private var hasChanged: Boolean = false
    private val binding: ActivityInvoiceDetailBinding by activityViewBinding(ActivityInvoiceDetailBinding::bind)

    /**
     * Built on first use and reused for every download; setCancelable(false) stops back from
     * dismissing it while a PDF is generated.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.downloading_please_wait)
            .setMessage(R.string.generating_pdf)
            .setProgress(true, 0)
            .build()
    }

    /**
     * Defaults to true when the extra is absent, and is passed on to the edit screen.
     */
    private val canEditJob by lazy {
        intent.getBooleanExtra("CAN_EDIT_JOB", true)
    }

    // view functions
    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        // A value of -1, which createIntentDefault passes, leaves the title unset until a load
        // supplies the number. A missing extra reads as 0 and shows "#0".
        if (viewModel.selectedIndex != -1) {
            val prefix = intent.getStringExtra("PREFIX")
            updateTitle(viewModel.selectedIndex, prefix)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val adapter = FragmentTabsAdapter(supportFragmentManager)
        val detailsFragment = InvoiceDetailFragment()
        adapter.addFragment(
            detailsFragment,
            getString(R.string.details)
        )
        val notesFragment = InvoiceNotesFragment()
        adapter.addFragment(
            notesFragment,
            getString(R.string.notes)
        )
        val activityFragment = InvoiceActivitiesFragment()
        adapter.addFragment(
            activityFragment,
            getString(R.string.activities)
        )
        // With exactly three pages, a limit of 3 keeps every tab fragment alive while the user
        // switches between them.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.viewPager)
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Rebuilds the options menu on every tab change.
                invalidateOptionsMenu()
                val fragment = adapter.getItem(position)
                // A screen view is logged only for BaseFragment tabs whose screen name is not
                // blank.
                if (fragment is BaseFragment && !fragment.getScreenName().isNullOrBlank()) {
                    logScreenView(this@InvoiceDetailActivity, fragment.getScreenName())
                }
            }
        }
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        // Selecting the first page does not fire onPageSelected, so this posted call runs it once
        // after layout for the current page, which logs that page and refreshes the menu.
        binding.viewPager.post {
            pageChangeListener.onPageSelected(binding.viewPager.currentItem)
        }
    }

    private fun showOptionsDialog() {
        invoice?.let {
            val options = InvoiceActionsDialog
                .newInstance(it.invoiceStatus)
            options.show(supportFragmentManager, "INVOICE_OPTIONS_DIALOG")
        }
    }

    /**
     * For example, number 1024 with prefix "INV-" gives "#INV-1024", and a null or blank prefix
     * gives "#1024".
     */
    private fun updateTitle(invoiceNo: Int, prefix: String?) {
        val title = when {
            prefix.isNullOrBlank() -> "#$invoiceNo"
            else -> "#$prefix$invoiceNo"
        }
        supportActionBar?.title = title
    }

    // Shows a snackbar on this view; error severity uses the error colours
    private fun View.showSnackBar(messageRes: Int, severity: Severity, length: Int) {
        val message = resources.getString(messageRes)
        val snack = Snackbar.make(this, message, length)
        if (severity == Severity.ERROR) {
            snack.setBackgroundTint(resources.getColor(AppColors.error_background))
            snack.setActionTextColor(resources.getColor(AppColors.error_action_text))
        }
        // Looks up the snackbar text view by its Material id; if the cast yields null, the
        // five-line limit is skipped.
        val textView = snack.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snack.show()
    }

    // view model observers
    private fun observeViewModel() {
        // Only SUCCESS with data acts. Other statuses are ignored, so the previous invoice and
        // title stay in place.
        viewModel.invoiceLiveDataPublic.observe(this, {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    it.data?.let { item ->
                        invoice = item.invoiceDetail
                        viewModel.selectedIndex = item.invoiceDetail.invoiceNo
                        // Replaces the title taken from the intent with the loaded number and
                        // prefix.
                        updateTitle(item.invoiceDetail.invoiceNo, item.invoiceDetail.prefix)
                    }
                }
                else -> {
                }
            }
        })

        viewModel.loadingLiveDataPublic.observe(this, {
            this.hasChanged = it
        })

        // LOADING shows the dialog and each terminal status dismisses it; any other status is
        // ignored.
        viewModel.pdfLiveDataPublic.observe(this, {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog.setMessage(R.string.generating_pdf)
                    loadingDialog.showDialog()
                }
                ResourceStatus.SUCCESS -> {
                    loadingDialog.dismissDialog()
                    binding.root.showSnackBar(R.string.pdf_downloaded_msg, Severity.DEFAULT, Snackbar.LENGTH_SHORT)
                    // Builds an intent that opens the downloaded file path. resolveActivity checks
                    // that some app can handle it before startActivity, which would otherwise
                    // throw ActivityNotFoundException, and shows an error snackbar when none can.
                    val pdfIntent = AppUtils.openPathIntent(applicationContext, it.data)
                    if (pdfIntent.resolveActivity(packageManager) != null) {
                        startActivity(pdfIntent)
                    } else {
                        binding.root.showSnackBar(R.string.pdf_reader_not_found_msg, Severity.ERROR, Snackbar.LENGTH_LONG)
                    }
                }
                ResourceStatus.ERROR -> {
                    loadingDialog.dismissDialog()
                    binding.root.showSnackBar(R.string.error_pdf_dowload_msg, Severity.ERROR, Snackbar.LENGTH_LONG)
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.dismissDialog()
                    binding.root.showSnackBar(R.string.offline_error_msg, Severity.ERROR, Snackbar.LENGTH_LONG)
                }
                else -> {
                }
            }
        })
    }

    // on option item selected functions
    override fun onQuerySubmitted(note: String) {
        viewModel.addNote(note)
    }

    /**
     * Opens the edit screen with request code 911, which onActivityResult matches.
     */
    override fun onClose() {
        startActivityForResult(
            NewInvoiceActivity.editInvoiceIntent(
                this,
                viewModel.invoiceId,
                canEditJob
            ), 911
        )
    }

    /** The details' Close (a paid, cancelled, archived or bad-debt invoice) leaves the screen as back does. */
    override fun onFragmentAction() {
        onBackPressed()
    }

    /**
     * Starts the PDF download; progress and the outcome arrive through the pdfLiveDataPublic
     * observer.
     */
    override fun onRefresh() {
        analyticsService.logEvent("invoice_print_as_pdf")
        viewModel.downloadPdf()
    }

    /**
     * Does nothing before the invoice loads. A missing job or customer passes null for the work
     * order number or email.
     */
    override fun onError() {
        invoice?.let {
            analyticsService.logEvent("invoice_share_via_email")
            val jobDisp = it.job
            val customer = it.customer
            startActivity(
                ShareDorvaVanActivity.createInvoiceIntent(
                    applicationContext,
                    it.invoiceUid,
                    jobDisp?.workOrderNumber,
                    customer?.customerEmail,
                    it.invoiceNo
                )
            )
        }
    }

    // on activity result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After a successful edit, a loaded invoice that is not a draft is moved to draft status,
        // while a draft or an invoice not yet loaded is reloaded. Either way the change flag is
        // set so back returns the invoice.
        if (requestCode == 911 && resultCode == Activity.RESULT_OK) {
            val currentInvoice = invoice
            if (currentInvoice != null && currentInvoice.invoiceStatus != InvoiceStatus.DRAFT.value) {
                viewModel.updateStatus(InvoiceStatus.DRAFT.value)
            } else {
                viewModel.loadInvoiceDetails()
            }
            this.hasChanged = true
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // With no loaded invoice or no change, no result is set and the caller gets the default
        // RESULT_CANCELED.
        invoice?.let {
            if (hasChanged) {
                val intent = Intent()
                intent.putExtra("INVOICE_RESULT_OBJ", it)
                setResult(Activity.RESULT_OK, intent)
            }
        }
        super.onBackPressed()
    }

    // life cycle functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this, appViewModelFactory)
                .get(InvoiceDetailViewModel::class.java)
        // Throws if the activity is launched without INVOICE_ID; both Launcher functions always
        // set it.
        val id = intent.getStringExtra("INVOICE_ID")!!
        viewModel.invoiceId = id

        // Defaults to 0 when the extra is absent; createIntentDefault passes -1.
        viewModel.selectedIndex = intent.getIntExtra("INVOICE_NO", 0)
        analyticsService.track("view_invoice_detail") {
            putString("invoice_uid", viewModel.invoiceId)
        }
        setupViews()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.details_fragment_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routes through onBackPressed so Up sets the same result as back.
                onBackPressed()
            }
            R.id.menu_more -> {showOptionsDialog()}
        }
        // Returns the superclass result even for items handled here.
        return super.onOptionsItemSelected(item)
    }

    companion object Launcher {
        /**
         * Writes the extras that onCreate, setupViews and canEditJob read back under the same
         * keys.
         */
        fun createIntent(
            context: Context,
            invoiceId: String,
            invoiceNo: Int,
            prefix: String? = null,
            canEditJob: Boolean = true
        ): Intent {
            val intent = Intent(context, InvoiceDetailActivity::class.java)
            intent.putExtra("INVOICE_ID", invoiceId)
            intent.putExtra("INVOICE_NO", invoiceNo)
            intent.putExtra("PREFIX", prefix)
            intent.putExtra("CAN_EDIT_JOB", canEditJob)
            return intent
        }

        fun createIntentDefault(context: Context, invoiceId: String, canEditJob: Boolean = true): Intent {
            // Passes -1 as the invoice number so the title waits for the load, and passes no
            // prefix.
            return createIntent(context, invoiceId, -1, canEditJob = canEditJob)
        }
    }

    /**
     * Returns false; this screen logs per-tab views through logScreenView in setupViews.
     */
    override fun shouldTrackScreen(): Boolean {
        return false
    }
}
