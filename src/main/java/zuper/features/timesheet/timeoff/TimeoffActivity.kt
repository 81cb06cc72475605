/*
 * Shows time-off requests in pending, approved and rejected tabs for one month picked on a
 * timeline view. onCreate fetches both view models, registers observers, builds the views, then
 * loads the month from the intent's time extra (or now) through setDateRange followed by
 * refreshData, the same pair used when another month is selected. A uid extra starts
 * loadTimeoffDetail, whose states drive a blocking dialog and then a TimeoffDetailFragment.
 * Successful detail actions reload the lists and set RESULT_OK, and a new request reloads the
 * pending and approved lists.
 */
package zuper.features.timesheet.timeoff

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import app.chat.FragmentTabAdapter
import app.chat.Severity
import app.databinding.TimelinePagerBinding
import app.common.DateUtils2
import app.timeoff.detail.ApprovedTimeoffFragment
import app.timeoff.detail.PendingTimeoffFragment
import app.timeoff.detail.RejectedTimeoffFragment
import app.timeoff.detail.TimeoffDetailFragment
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import timeoff.Timeoff
import app.model.ApiResponse
import app.user2.Permission
import app.user2.PermissionChecker
import resources.AppLayouts
import resources.AppStrings
import resource.Resource
import resource.ResourceStatus
import app.includes.AppColors
import utils.ToastUtils
import view.binding.activityViewBinding
import timeoff.presentation.TimeoffDetailViewModel
import timeoff.presentation.TimeoffViewModel

class TimeoffActivity : BaseActivity(AppLayouts.activityTimeoff) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Both view models come from the same factory in onCreate and must exist before setupViews
     * runs, because setupViews can call loadTimeoffDetail.
     */
    private lateinit var viewmodel: TimeoffViewModel
    private lateinit var detailViewModel: TimeoffDetailViewModel
    /**
     * Built only when the intent carries a uid, and read only by showLoadingState.
     */
    private lateinit var progressDialog: LoadingDialog
    private var timeoffUid: String? = null

    private val binding: TimelinePagerBinding by activityViewBinding(TimelinePagerBinding::bind)

    /**
     * First and last day of the shown month as formatted by DateUtils2.formatIsoDate; written in
     * onCreate and on every month selection.
     */
    private lateinit var selectedRange: Pair<String, String>
    /**
     * Shared scratch calendar: setupViews points it at the requested time, then at today plus one
     * year, and onCreate points it back at the requested time.
     */
    private val calendar = Calendar.getInstance()

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(AppStrings.timeoffTitle)

        val viewPager = binding.pager
        setupPager(viewPager)

        binding.tabLayout.setupWithViewPager(binding.pager)

        val fab = binding.fab
        // Without the TimesheetNewTimeoff permission the add button is hidden, so openNewRequest
        // cannot be reached.
        fab.visibility = if (permissionsManager.isPermitted(Permission.TimesheetPermission.TimesheetNewTimeoff)) View.VISIBLE else View.GONE

        timeoffUid = intent.getStringExtra(KEY_TIMEOFF_UID)
        timeoffUid?.let { uid ->
            progressDialog = LoadingDialog.Builder(this)
                .cancelable(false)
                .title(AppStrings.loadingTitle)
                .message(AppStrings.loadingMessage)
                .indeterminate(true, 0)
                .build()
            // The result arrives through timeoffDetail, observed by showLoadingState, which shows
            // and dismisses the dialog built just above.
            viewmodel.loadTimeoffDetail(uid)
        }

        fab.setOnClickListener { view -> openNewRequest(view) }

        // --- Setup timeline ---
        binding.timelineView.setRangeStart(2018, 1)

        // The requested year and month are read before the calendar is set to today and advanced,
        // so the posted selection still targets the requested month.
        calendar.time = Date(intent.getLongExtra(KEY_TIME, System.currentTimeMillis()))
        val requestedYear = calendar.get(Calendar.YEAR)
        val requestedMonth = calendar.get(Calendar.MONTH)

        calendar.time = Date(System.currentTimeMillis())
        // The range ends one year past today in the same month: with today in month M of year Y,
        // the timeline ends at month M of Y+1.
        calendar.add(Calendar.YEAR, 1)
        binding.timelineView.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))

        binding.timelineView.setOnMonthSelectedListener { year, month, _ ->
            onMonthSelected(year, month)
        }

        // Posting defers the selection until the root view's queue runs it, after onCreate has
        // already loaded the same month.
        binding.root.post {
            selectMonth(requestedYear, requestedMonth)
        }
    }

    private fun openNewRequest(view: View) {
        analyticsService.logEvent("timeoff_new_request")
        val intent = Intent(this, AddTimeoffActivity::class.java)
        startActivityForResult(intent, REQUEST_NEW_TIMEOFF)
    }

    // ==================== Timeline/Date Range ====================

    private fun onMonthSelected(year: Int, month: Int) {
        // The zero-based Calendar month becomes first and last day strings; the range is stored,
        // passed to the view model, then all three lists reload.
        val (firstDay, lastDay) = getMonthRange(year, month)
        selectedRange = Pair(firstDay, lastDay)
        viewmodel.setDateRange(firstDay, lastDay)
        refreshData()
    }

    private fun selectMonth(year: Int, month: Int) {
        binding.timelineView.setSelectedMonth(year, month)
    }

    private fun refreshData() {
        viewmodel.loadPendingTimeoff()
        viewmodel.loadApprovedTimeoff()
        viewmodel.loadRejectedTimeoff()
    }

    // ==================== Event Display ====================

    private fun showRequestResult(resource: Resource<*>?) {
        // SUCCESS on the getErrorMessage stream also arrives here: it toasts, reloads the lists
        // and sets RESULT_OK for the starting screen; LOADING and any other state are ignored.
        if (resource == null) return
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                ToastUtils.showSuccess(this, getString(AppStrings.requestSuccess), Toast.LENGTH_SHORT)
                refreshData()
                setResult(Activity.RESULT_OK)
            }
            ResourceStatus.ERROR -> {
                ToastUtils.showError(this, getString(AppStrings.genericError), Toast.LENGTH_SHORT)
            }
            ResourceStatus.OFFLINE_ERROR -> {
                ToastUtils.showError(this, getString(AppStrings.offlineError), Toast.LENGTH_SHORT)
            }
            else -> { }
        }
    }

    private fun showDetailResult(resource: Resource<*>?) {
        // Same status handling as showRequestResult but with snackbars; errors keep the default
        // long duration while success is short.
        if (resource == null) return
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                showSnackbar(getString(AppStrings.statusUpdated), Severity.DEFAULT, Snackbar.LENGTH_SHORT)
                refreshData()
                setResult(Activity.RESULT_OK)
            }
            ResourceStatus.ERROR -> {
                showSnackbar(getString(AppStrings.genericError), Severity.ERROR)
            }
            ResourceStatus.OFFLINE_ERROR -> {
                showSnackbar(getString(AppStrings.offlineError), Severity.ERROR)
            }
            else -> { }
        }
    }

    private fun showLoadingState(resource: Resource<ApiResponse<Timeoff>>?) {
        if (resource == null) return
        when (resource.status) {
            // LOADING shows the non-cancelable dialog, and each other handled state dismisses it
            // before reporting.
            ResourceStatus.LOADING -> progressDialog.show()
            ResourceStatus.SUCCESS -> {
                progressDialog.dismiss()
                // resource.data is the ApiResponse and it.data the Timeoff; a SUCCESS with null
                // data only dismisses the dialog.
                resource.data?.let {
                    TimeoffDetailFragment.newInstance(it.data).show(supportFragmentManager, null)
                }
            }
            ResourceStatus.ERROR -> {
                progressDialog.dismiss()
                showSnackbar(getString(AppStrings.genericError), Severity.ERROR)
            }
            ResourceStatus.OFFLINE_ERROR -> {
                progressDialog.dismiss()
                showSnackbar(getString(AppStrings.offlineError), Severity.ERROR)
            }
            else -> { }
        }
    }

    // Shows a snackbar on the root view; error snackbars get the error colours
    private fun showSnackbar(message: String, severity: Severity, length: Int = Snackbar.LENGTH_LONG, anchor: View? = null) {
        val root = binding.root
        val snackbar = Snackbar.make(root, message, length)
        if (severity == Severity.ERROR) {
            snackbar.setBackgroundTint(root.resources.getColor(AppColors.errorBackground))
            snackbar.setActionTextColor(root.resources.getColor(AppColors.errorActionText))
        }
        // snackbar_text is the message TextView in Material's snackbar layout; the safe cast
        // leaves the line limit unchanged if it is missing, and 5 lines lets longer messages show
        // in full.
        val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        if (anchor != null) {
            // Anchoring places the snackbar above the given view, so it does not cover the add
            // button.
            snackbar.setAnchorView(anchor)
        }
        snackbar.show()
    }

    private fun setupPager(viewPager: ViewPager) {
        val appSectionsPagerAdapter = FragmentTabAdapter(supportFragmentManager)
        // Tab order fixes the positions (0 pending, 1 approved, 2 rejected) that
        // PageChangeListener resolves through getItem.
        appSectionsPagerAdapter.addFragment(PendingTimeoffFragment(), getString(AppStrings.tabPending))
        appSectionsPagerAdapter.addFragment(ApprovedTimeoffFragment(), getString(AppStrings.tabApproved))
        appSectionsPagerAdapter.addFragment(RejectedTimeoffFragment(), getString(AppStrings.tabRejected))
        viewPager.adapter = appSectionsPagerAdapter
        val pageChangeListener = PageChangeListener(appSectionsPagerAdapter, this)
        binding.pager.addOnPageChangeListener(pageChangeListener)
        // ViewPager does not report the initially shown page through onPageSelected, so the first
        // page is passed in by hand once the posted call runs.
        binding.pager.post { pageChangeListener.onPageSelected(binding.pager.currentItem) }
    }

    private fun subscribeToEvents() {
        // Registered before setupViews, which may start the detail request.
        detailViewModel.getErrorMessage().observe(this, ::showRequestResult)
        detailViewModel.getActionResult().observe(this, ::showDetailResult)
        viewmodel.timeoffDetail.observe(this, ::showLoadingState)
    }

    private fun getMonthRange(year: Int, month: Int): Pair<String, String> {
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        // Day 1 is set before any field is computed, so a current day such as 31 cannot roll a
        // 30-day month into the next; month index 1 in a leap year then yields day 1 and day 29.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH))
        val firstDay = DateUtils2.formatIsoDate(cal.time)
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        val lastDay = DateUtils2.formatIsoDate(cal.time)
        return Pair(firstDay, lastDay)
    }

    /**
     * Screen views for this screen are logged per tab through PageChangeListener.
     */
    override fun shouldTrackScreen(): Boolean = false

    override fun onBackClicked() {
        refreshData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; a new request reloads the pending and approved
        // lists but not the rejected one.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_NEW_TIMEOFF -> {
                    showSnackbar(getString(AppStrings.requestSubmitted), Severity.DEFAULT, anchor = binding.fab)
                    viewmodel.loadPendingTimeoff()
                    viewmodel.loadApprovedTimeoff()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewmodel = ViewModelProviders.of(this, viewModelFactory).get(TimeoffViewModel::class.java)
        detailViewModel = ViewModelProviders.of(this, viewModelFactory).get(TimeoffDetailViewModel::class.java)
        subscribeToEvents()
        setupViews()

        // Load the requested month's data on startup
        calendar.time = Date(intent.getLongExtra(KEY_TIME, System.currentTimeMillis()))
        // Loads the requested month at once instead of waiting for the posted selectMonth in
        // setupViews.
        selectedRange = getMonthRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
        viewmodel.setDateRange(selectedRange.first, selectedRange.second)
        refreshData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Every item is reported as handled, including ones other than home.
        return true
    }

    companion object {
        private const val REQUEST_NEW_TIMEOFF = 218
        private const val KEY_TIME = "time"
        private const val KEY_TIMEOFF_UID = "timeoff_uid"

        fun createIntent(context: Context?, time: Long?, uid: String?): Intent {
            val intent = Intent(context, TimeoffActivity::class.java)
            // time is a nullable Long stored boxed; when it is null, getLongExtra in setupViews
            // and onCreate falls back to the current time.
            intent.putExtra(KEY_TIME, time)
            intent.putExtra(KEY_TIMEOFF_UID, uid)
            return intent
        }

        /**
         * With no time extra the activity opens on the current month and loads the given request's
         * detail.
         */
        fun createIntentForUid(context: Context?, uid: String?): Intent {
            val intent = Intent(context, TimeoffActivity::class.java)
            intent.putExtra(KEY_TIMEOFF_UID, uid)
            return intent
        }
    }
}
