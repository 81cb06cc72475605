/*
 * Shows one estimate in three tabs (details, notes, activities) and runs its menu actions:
 * cloning, converting to an invoice, printing as PDF, sharing and editing. onCreate sets up the
 * view model from the intent extras, then builds the tabs, then subscribes to the view model's
 * LiveData. The estimate, its title and the dialogs are updated from that LiveData. Results from
 * launched screens set three flags, and onBackPressed turns those flags into the result this
 * activity returns to its caller.
 */
package zuper.features.estimate.estimatedetail

import app.chat.FragmentTabsAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import ui.base.BaseActivity
import ui.base.BaseFragment
import co.zuper.dialogs.LoadingDialog
import app.includes.AppColors
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import estimate.EstimateDetail
import estimate.EstimateStatus
import app.injection.EstimateActionsFragment
import app.injection.EstimateActivitiesFragment
import app.injection.EstimateDetailFragment
import app.injection.EstimateDetailViewModel
import app.injection.EstimateNotesFragment
import app.injection.NotesActionListener
import app.helpers.AppUtils
import javax.inject.Inject
import app.intent.NavigationResolver
import app.intent.ViewIntent
import resource.ResourceStatus
import app.customers.search.CustomerSearchSheet
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import app.resources.StyleIds
import view.binding.activityViewBinding
import zuper.features.estimate.databinding.ActivityEstimateDetailBinding
import zuper.features.estimate.newestimate.NewEstimateActivity
import zuper.features.estimate_invoice_common.share.ShareDorvaVanActivity

/**
 * Receives note submissions and the estimate action callbacks, and hands each one to the view
 * model or to another activity.
 */
class EstimateDetailActivity : BaseActivity(LayoutRes.activityEstimateDetail),
                               NotesActionListener, CustomerSearchSheet.SearchListener {

    @Inject lateinit var appViewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var navigator: NavigationResolver

    private val binding by activityViewBinding(ActivityEstimateDetailBinding::bind)

    private lateinit var viewModel: EstimateDetailViewModel
    /**
     * Stays null until the first successful detail load, so until then the clone, convert, share,
     * edit and options actions do nothing.
     */
    private var estimate: EstimateDetail? = null
    /**
     * These three flags are set only by results and LiveData; onBackPressed reads them to decide
     * what result to return to the caller.
     */
    private var itemUpdated = false
    private var estimateUpdated = false
    private var invoicesUpdated = false

    /**
     * Not cancelable, so the user cannot dismiss it while a PDF download is pending; it is
     * dismissed by the PDF observer.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this).setCancelable(false).setTitle(StringRes.loadingTitle)
                .setMessage(StringRes.loadingMessage).setProgressVisible(true, 0).build()
    }

    /**
     * Covers the payment request and is dismissed on every payment status except LOADING.
     */
    private val progressDialog by lazy {
        LoadingDialog.Builder(this).setCancelable(false).setTitle(StringRes.loadingTitle)
                .setMessage(StringRes.progressMessage).setProgressVisible(true, 0).build()
    }

    /**
     * Defaults to true when the caller passed no extra; it is forwarded unchanged to the edit
     * screen in onEmpty.
     */
    private val canEditJob: Boolean by lazy {
        intent.getBooleanExtra(
                "CAN_EDIT_JOB", true
        )
    }

    private val canEditCustomer: Boolean by lazy {
        intent.getBooleanExtra(
                "CAN_EDIT_CUSTOMER", true
        )
    }

    /**
     * Reads viewModel.tabIndex, so onCreate must assign the view model before calling this.
     */
    private fun setupTabs() {
        setSupportActionBar(binding.toolbar)

        // -1 means no estimate number is known yet, and the title is then set once the detail
        // loads; a number kept in the view model from earlier shows the title at once.
        if (viewModel.tabIndex != -1) {
            val prefix = intent.getStringExtra("PREFIX")
            setActionBarTitle(viewModel.tabIndex, prefix)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val adapter = FragmentTabsAdapter(supportFragmentManager)

        adapter.addFragment(
                EstimateDetailFragment(), getString(StringRes.details)
        )

        adapter.addFragment(
                EstimateNotesFragment(), getString(StringRes.notes)
        )

        adapter.addFragment(
                EstimateActivitiesFragment(),
                getString(StringRes.activities)
        )

        binding.apply {
            // There are three tabs, so a limit of 3 keeps every tab page alive while the user
            // swipes.
            viewPager.offscreenPageLimit = 3
            viewPager.adapter = adapter

            tabs.setupWithViewPager(viewPager)

            val pageListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                        p0: Int,
                        p1: Float,
                        p2: Int
                ) {

                }

                override fun onPageScrollStateChanged(p0: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Rebuilds the options menu each time the tab changes.
                    invalidateOptionsMenu()

                    val fragment = adapter.getItem(position)

                    if (fragment is BaseFragment) {
                        val screenName = fragment.getScreenName()

                        if (!screenName.isNullOrBlank()) logScreenView(
                                this@EstimateDetailActivity, fragment.getScreenName()
                        )
                    }
                }
            }

            viewPager.addOnPageChangeListener(pageListener)
            // ViewPager does not report the page it starts on, so a posted call logs the screen
            // view for that page and refreshes the menu once.
            viewPager.post { pageListener.onPageSelected(viewPager.currentItem) }
        }
    }

    private fun showOptionsDialog() {
        estimate?.let {
            EstimateActionsFragment.newInstance(it.estimateStatus)
                    .show(supportFragmentManager, "ESTIMATE_OPTIONS_DIALOG")
        }
    }

    /**
     * The first argument is the estimate number; for example, prefix "Q-" and 42 give "#Q-42",
     * while a null or blank prefix gives "#42".
     */
    private fun setActionBarTitle(
            invoiceNo: Int,
            prefix: String?
    ) {
        supportActionBar?.title =
                (if (prefix.isNullOrBlank()) "#$invoiceNo" else "#$prefix$invoiceNo")
    }

    // Long error snackbar that shows up to five lines of text
    private fun View.showErrorLong(messageRes: Int) {
        val snackbar = Snackbar.make(this, resources.getString(messageRes), Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(resources.getColor(AppColors.errorBackground))
        snackbar.setActionTextColor(resources.getColor(AppColors.errorActionText))
        (snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView)?.maxLines = 5
        snackbar.show()
    }

    private fun observeViewModel() {
        // On a successful payment the estimate is reloaded, and the refreshed detail then reaches
        // the detail observer below.
        viewModel.getPaymentResult().observe(this, Observer {
            it?.apply {
                when (status) {
                    ResourceStatus.LOADING -> {
                        progressDialog.show()
                    }
                    ResourceStatus.ERROR -> {
                        binding.root.showErrorLong(StringRes.errorMessage)
                        progressDialog.dismiss()
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        progressDialog.dismiss()
                        binding.root.showErrorLong(
                                StringRes.offlineMessage
                        )
                    }
                    ResourceStatus.SUCCESS -> {
                        progressDialog.dismiss()
                        viewModel.loadEstimate()
                    }
                    else -> progressDialog.dismiss()
                }
            }
        })

        viewModel.getEstimateDetail().observe(this, Observer {
            it.apply {
                when (status) {
                    ResourceStatus.SUCCESS -> {
                        // Destructuring takes the first component of the resource data as the
                        // detail. Storing its number in tabIndex lets setupTabs restore the title
                        // when the activity is recreated with the same view model.
                        data?.let { (detail) ->
                            estimate = detail
                            viewModel.tabIndex = detail.estimateNo
                            setActionBarTitle(detail.estimateNo, detail.prefix)
                        }
                    }
                    else -> {
                    }
                }
            }
        })

        // Mirrors the emitted value, so a later false also clears a pending item refresh.
        viewModel.getDepositUpdated().observe(this, Observer {
            itemUpdated = it
        })

        viewModel.getPdfUrl().observe(this, Observer {
            it.let { resource ->
                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        // Both dialogs start with the same title, so the message is reset before
                        // each PDF download shows the dialog.
                        loadingDialog.updateMessage(
                                StringRes.loadingMessage
                        )
                        loadingDialog.show()
                    }
                    ResourceStatus.SUCCESS -> {
                        loadingDialog.dismiss()
                        val intent = AppUtils.openPathIntent(
                                applicationContext,
                                resource.data
                        )

                        // Shows an error instead of starting the intent when no installed app can
                        // open the downloaded file.
                        if (intent.resolveActivity(packageManager) != null) startActivity(
                                intent
                        )
                        else binding.root.showErrorLong(
                                StringRes.noAppFound
                        )
                    }
                    ResourceStatus.ERROR -> {
                        loadingDialog.dismiss()
                        binding.root.showErrorLong(StringRes.errorMessage)
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        loadingDialog.dismiss()
                        binding.root.showErrorLong(
                                StringRes.offlineMessage
                        )
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Adds a note through the view model.
     */
    override fun onQuerySubmitted(note: String) {
        viewModel.addNote(note)
    }

    /**
     * Starts the clone screen for the loaded estimate; an OK result sets estimateUpdated.
     */
    override fun onDismiss() {
        estimate?.let { detail ->
            analyticsService.logEvent("quote_clone_quote")

            startActivityForResult(
                    NewEstimateActivity.newCloneIntent(
                            this, detail.estimateUid
                    ), CLONE_ESTIMATE
            )
        }
    }

    /**
     * Opens the screen for converting this estimate to an invoice. An OK result reloads the
     * estimate and marks the invoices as needing a refresh.
     */
    override fun onRefresh() {
        estimate?.let { detail ->
            analyticsService.logEvent("quote_convert_to_invoice")

            startActivityForResult(
                    navigator.createIntent(
                            ViewIntent.EstimateSelected(
                                    detail.estimateUid
                            )
                    ), CONVERT_TO_INVOICE
            )
        }
    }

    /**
     * Unlike the other actions, this one does not wait for the detail to load; the download uses
     * whatever estimate the view model holds.
     */
    override fun onError() {
        analyticsService.logEvent("quote_print_as_pdf")
        viewModel.downloadPdf()
    }

    /**
     * The work order number and customer email are passed as null when the estimate has no job or
     * no customer.
     */
    override fun onLoading() {
        estimate?.let { detail ->
            analyticsService.logEvent("quote_share_via_email")

            startActivity(
                    ShareDorvaVanActivity.createEstimateIntent(
                            applicationContext,
                            detail.estimateUid,
                            detail.job?.workOrderNumber,
                            detail.customer?.customerEmail,
                            detail.estimateNo
                    )
            )
        }
    }

    /**
     * Passes the two edit permissions that came from the launching intent.
     */
    override fun onEmpty() {
        estimate?.let { detail ->
            startActivityForResult(
                    NewEstimateActivity.newEditIntent(
                            this,
                            detail.estimateUid,
                            canEditJob,
                            canEditCustomer
                    ), EDIT_ESTIMATE
            )
        }
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        // Request codes that are not listed here fall through to super with no local effect.
        when (requestCode) {
            CLONE_ESTIMATE -> {
                if (resultCode == Activity.RESULT_OK) estimateUpdated = true
            }
            EDIT_ESTIMATE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An edited estimate goes back to draft unless it already is one
                    if (estimate != null && estimate?.estimateStatus != EstimateStatus.DRAFT.value) viewModel.updateEstimateStatus(
                            EstimateStatus.DRAFT.value
                    ) else viewModel.loadEstimate()

                    // Set for every successful edit, whichever branch ran above.
                    itemUpdated = true
                }
            }
            CONVERT_TO_INVOICE -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.loadEstimate()
                    invoicesUpdated = true
                }
            }
        }

        // Called after local handling so that FragmentActivity can still deliver results for
        // requests its fragments started.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the first true branch applies. A clone returns REFRESH_LIST, even when no estimate has
     * loaded. An update with a loaded estimate returns REFRESH_ITEM. An invoice change alone
     * returns just the flag. For example, an edit followed by a conversion returns REFRESH_ITEM
     * with SHOULD_UPDATE_INVOICES set to true. With no flag set, no result is set.
     */
    override fun onBackPressed() {
        when {
            estimateUpdated -> {
                val intent = Intent()

                intent.action = "REFRESH_LIST"
                intent.putExtra("ESTIMATE_OBJ", estimate)
                intent.putExtra("SHOULD_UPDATE_INVOICES", invoicesUpdated)

                setResult(Activity.RESULT_OK, intent)
            }
            itemUpdated && estimate != null -> {
                val intent = Intent()

                intent.action = "REFRESH_ITEM"
                intent.putExtra("ESTIMATE_OBJ", estimate)
                intent.putExtra("SHOULD_UPDATE_INVOICES", invoicesUpdated)

                setResult(Activity.RESULT_OK, intent)
            }
            invoicesUpdated -> {
                val intent = Intent()

                intent.putExtra("SHOULD_UPDATE_INVOICES", invoicesUpdated)

                setResult(Activity.RESULT_OK, intent)
            }
        }

        // The result has to be set before super finishes the activity, or the caller would not
        // receive it.
        super.onBackPressed()
    }

    /**
     * Automatic tracking is turned off; screen views are logged per tab by the page listener in
     * setupTabs.
     */
    override fun shouldTrackScreen() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, appViewModelFactory).get(EstimateDetailViewModel::class.java)
        // Throws if the launching intent has no ESTIMATE_ID, so launch through createIntent or
        // createIntentForId.
        viewModel.estimateId = intent.getStringExtra("ESTIMATE_ID")!!
        // -1 marks an unknown number; setupTabs then leaves the title unset.
        viewModel.tabIndex = intent.getIntExtra("ESTIMATE_NO", -1)

        analyticsService.track("view_quote_detail") {
            putString("quote_uid", viewModel.estimateId)
        }

        // setupTabs has to run after the view model fields are set and before the observers,
        // because it reads tabIndex.
        setupTabs()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Runs again after every invalidateOptionsMenu call that a tab change makes.
        menuInflater.inflate(StyleIds.menuEstimateDetail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Up navigation goes through onBackPressed so that the caller still receives the
            // update result.
            android.R.id.home   -> onBackPressed()
            ResourceIds.options -> showOptionsDialog()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * These request codes are distinct so that onActivityResult can tell which screen
         * returned.
         */
        private const val CLONE_ESTIMATE = 911
        private const val EDIT_ESTIMATE = 912
        private const val CONVERT_TO_INVOICE = 913

        /**
         * Passes -1 as the number and no prefix, so the title appears only after the detail loads.
         */
        fun createIntentForId(
                context: Context,
                estimateId: String,
                canEditJob: Boolean = true,
                canEditCustomer: Boolean = true
        ): Intent {
            return createIntent(
                    context,
                    estimateId,
                    -1,
                    canEditJob = canEditJob,
                    canEditCustomer = canEditCustomer
            )
        }

        /**
         * Writes the extras that onCreate, setupTabs and the two lazy permission properties read
         * back by the same keys.
         */
        fun createIntent(
                context: Context,
                estimateId: String,
                estimateNo: Int,
                prefix: String? = null,
                canEditJob: Boolean = true,
                canEditCustomer: Boolean = true
        ): Intent {
            val intent = Intent(
                    context, EstimateDetailActivity::class.java
            )

            intent.putExtra("ESTIMATE_ID", estimateId)
            intent.putExtra("ESTIMATE_NO", estimateNo)
            intent.putExtra("PREFIX", prefix)
            intent.putExtra("CAN_EDIT_CUSTOMER", canEditCustomer)
            intent.putExtra("CAN_EDIT_JOB", canEditJob)

            return intent
        }
    }
}
