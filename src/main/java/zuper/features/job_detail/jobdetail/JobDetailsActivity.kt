/*
 * Shows one job in a six-tab pager, reading the job uid, an optional work order number and prefix,
 * and an optional tab action from the launching intent. onCreate gets the JobDetailViewModel,
 * builds the toolbar and pager, subscribes to the view model and the event stream, logs an
 * analytics event and then selects the requested tab. When the view model reports a loaded job, it
 * is stored in a field. That field drives the toolbar title and every options menu action that
 * needs job data. Results go back to the caller by writing JOB_UUID, and sometimes ACTION, onto
 * the launch intent with RESULT_OK.
 */
package zuper.features.job_detail.jobdetail

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import ui.base.BaseActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.config2.ConfigManager
import dagger.android.DispatchingAndroidInjector
import app.jobdetail.JobEditDialog
import app.user2.EventRelay
import app.user2.SessionEvent
import javax.inject.Inject
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import logging.Logger
import app.job.JobData
import app.intent.NavigationResolver
import app.intent.ViewIntent
import checklist.ui.CategoryPagerAdapter
import res.JobDetailMenuIds
import app.res.JobDetailStringRes
import app.res.LayoutIds
import resource.Resource
import resource.ResourceStatus
import app.chat.hideKeyboard
import view.binding.activityViewBinding
import jobdetail.presentation.JobDetailViewModel
import zuper.features.job_detail.databinding.ActivityJobBinding
import zuper.features.job_detail.jobcard.JobCardActivity

class JobDetailsActivity : BaseActivity(LayoutIds.activityJob) {

    companion object Factory {

        /**
         * Passes only the job uid, so the toolbar title stays empty until the job loads and
         * onJobLoaded sets it.
         */
        fun newIntent(context: Context, jobUid: String): Intent {
            val intent = Intent(context, JobDetailsActivity::class.java)
            intent.putExtra("JOB_UUID", jobUid)
            return intent
        }

        /**
         * Also passes the work order number and prefix so initToolbar can show a title at once;
         * for example, prefix "WO" and number "12" give "#WO12", and a null prefix gives "#12".
         */
        fun newWorkOrderIntent(context: Context, jobUid: String, workOrderNumber: String?, jobPrefix: String?): Intent {
            val intent = Intent(context, JobDetailsActivity::class.java)
            intent.putExtra("JOB_UUID", jobUid)
            intent.putExtra("ARGS_JOB_DETAIL_ACTIVITY_WORK_ORDER_NUMBER", workOrderNumber)
            intent.putExtra("JOB_DETAIL_PREFIX", jobPrefix)
            return intent
        }

        @JvmStatic
        fun newActionIntent(
            context: Context,
            jobUid: String,
            action: ViewIntent.JobAction.JobActionType
        ): Intent {
            val intent = Intent(context, JobDetailsActivity::class.java)
            intent.putExtra("JOB_UUID", jobUid)
            intent.putExtra("ACTION_TO_PERFORM", action)
            return intent
        }

    }

    private val binding by activityViewBinding(ActivityJobBinding::bind)

    private lateinit var jobDetailViewModel: JobDetailViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * Read from the JOB_UUID extra in onCreate and null if that extra is missing, which is why
     * later uses check it before asserting non-null.
     */
    private var jobUuid: String? = null
    private var jobTitle: String? = null
    /**
     * Null until the view model reports SUCCESS; the edit, delete, recurring, PDF and email menu
     * branches each check it and otherwise do nothing.
     */
    private var job: JobDetail? = null
    private var workOrderNumber: String? = null
    private lateinit var pagerAdapter: CategoryPagerAdapter

    /**
     * Set only in onJobLoaded: true when a loaded job reports isRecurrence(), false otherwise.
     */
    var recurring: Boolean = false

    override fun shouldTrackScreen(): Boolean = false

    /**
     * getOrCreateBadge creates a badge even for a zero count, so the zero case removes it again; a
     * tab index with no tab gives a null tab and nothing changes.
     */
    fun setTabBadge(tabIndex: Int, count: Int) {
        val tab = binding.tabs.getTabAt(tabIndex)
        val drawable = tab?.orCreateBadge

        drawable?.number = count

        if (count == 0) {
            tab?.removeBadge()
        } else {
            drawable?.number = count
        }
    }

    override fun onBackClicked() {
    }

    /**
     * Request code 227 is the one used to open the recurring jobs list; on RESULT_OK the job is
     * fetched again and edit mode is switched on, so onBackPressed later reports RESULT_OK to this
     * screen's caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 227) {
            Logger.log("received in activity")
            if (null != jobUuid) {
                jobDetailViewModel.fetchJobDetail(jobUuid!!)
                jobDetailViewModel.setEditMode(true)
            }
        }
    }

    /**
     * Only in edit mode is a result set, reusing the launch intent with JOB_UUID added; otherwise
     * the caller gets Android's default RESULT_CANCELED.
     */
    override fun onBackPressed() {
        if (jobDetailViewModel.isEditMode()) {
            val intent = intent
            intent.putExtra("JOB_UUID", jobUuid)
            setResult(RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    /**
     * Order matters: jobUuid must be read before setupPager hands it to the adapter, and the pager
     * must exist before handleActionToPerform moves it to a tab.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        jobDetailViewModel = ViewModelProvider(this, viewModelFactory).get(
            JobDetailViewModel::class.java
        )
        jobUuid = intent.getStringExtra("JOB_UUID")
        initToolbar()
        setupPager()
        observeViewModel()
        // orEmpty keeps a null uid out of the analytics properties when the extra was missing.
        analyticsService.track("view_job_detail") {
            put(
                "job_uid",
                jobUuid.orEmpty()
            )
        }
        handleActionToPerform()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        } else if (id == JobDetailMenuIds.editJob) {
            if (job != null && job?.jobUid != null) {
                JobEditDialog.newInstance(
                    job?.jobUid!!, job?.jobTitle!!, job?.jobPriority
                ).show(supportFragmentManager, null)
            }
        } else if (id == JobDetailMenuIds.saveAsPdf) {
            // Both job card actions need the uid from the intent and the category uid from the
            // loaded job; if either is missing nothing starts, but the item still counts as
            // handled.
            if (!jobUuid.isNullOrEmpty() && job?.jobCategory?.categoryUid.isNullOrEmpty().not()) {
                analyticsService.logEvent("job_card_save_as_pdf")
                startActivity(
                    JobCardActivity.createSaveAsPdfIntent(
                        applicationContext, jobUuid!!, job?.jobCategory?.categoryUid!!
                    )
                )
            }
            return true
        } else if (id == JobDetailMenuIds.shareViaEmail) {
            if (!jobUuid.isNullOrEmpty() && job?.jobCategory?.categoryUid.isNullOrEmpty().not()) {
                analyticsService.logEvent("job_card_share_via_email")
                startActivity(
                    JobCardActivity.createShareEmailIntent(
                        applicationContext,
                        jobUuid!!,
                        job?.jobCategory?.categoryUid!!,
                        job?.jobTitle,
                        job?.customer?.customerEmail
                    )
                )
            }
            return true
        } else if (id == JobDetailMenuIds.deleteJob) {
            // Building the intent is left to the navigator, given the whole loaded job.
            if (job != null) {
                val intent = navigator
                    .createIntent(ViewIntent.JobDetailDeleted(job!!))
                startActivity(intent)
            }
            return true
        } else if (id == JobDetailMenuIds.recurringJobs) {
            // Opens a job list filtered to this job's recurring series, subtitled with the work
            // order number; it starts with request code 227 so onActivityResult can react when it
            // returns.
            if (job != null && job!!.isRecurrence()) {
                val recurringJob = job?.recurringJob
                if (recurringJob != null) {
                    analyticsService.logEvent("job_detail_recurring_jobs")
                    val filter = JobSortAndFilter()
                    filter.recurringJobUid = job?.recurringJob?.recurringJobUid
                    val title = getString(JobDetailStringRes.recurringJobsTitle)
                    val subTitle =
                        getString(JobDetailStringRes.recurringJobsFormat, job?.workOrderNumber)
                    val intent = navigator
                        .createIntent(ViewIntent.FilterChanged(filter, title, subTitle))
                    startActivityForResult(intent, 227)
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Selects the tab requested by the ACTION_TO_PERFORM extra.
     */
    private fun handleActionToPerform() {
        // Page indexes are zero-based into the six titles set in setupPager: chat opens index 3
        // and note opens index 2. Any other action, or none, leaves the first page, and passing
        // false skips the scroll animation.
        val actionToPerform: ViewIntent.JobAction.JobActionType? =
            intent.getSerializableExtra("ACTION_TO_PERFORM") as ViewIntent.JobAction.JobActionType?
        if (actionToPerform != null) {
            if (actionToPerform === ViewIntent.JobAction.JobActionType.REDIRECT_TO_CHAT) {
                binding.pager.setCurrentItem(3, false)
            } else if (actionToPerform === ViewIntent.JobAction.JobActionType.REDIRECT_TO_NOTE) {
                binding.pager.setCurrentItem(2, false)
            }
        }
    }

    private fun initToolbar() {
        // A title is set here only when the work order number extra is present; otherwise the
        // toolbar waits for onJobLoaded.
        workOrderNumber = intent.getStringExtra("ARGS_JOB_DETAIL_ACTIVITY_WORK_ORDER_NUMBER")
        val prefix = intent.getStringExtra("JOB_DETAIL_PREFIX")
        setSupportActionBar(binding.toolbar)
        workOrderNumber?.let { setToolbarTitle(it, prefix) }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * A null or empty prefix both give "#" plus the number alone, e.g. "#57"; otherwise the prefix
     * sits between, e.g. "#JB57".
     */
    private fun setToolbarTitle(orderNumber: String, prefix: String?) {
        if (prefix == null || prefix.isEmpty()) {
            if (supportActionBar != null) {
                supportActionBar!!.setTitle(
                    "#$orderNumber"
                )
            }
        } else {
            if (supportActionBar != null) {
                supportActionBar!!.setTitle(
                    "#$prefix$orderNumber"
                )
            }
        }
    }

    private fun observeViewModel() {
        // Every event is observed on the main thread because showRemoveConfirmation may show a
        // dialog; the filtering to relevant events happens there, not here.
        eventEmitter.getEvents()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { this.showRemoveConfirmation(it) }
            .subscribe()
        // Whatever action string the view model emits ends the activity through finishWithAction.
        jobDetailViewModel.getAction().observe(this) { this.finishWithAction(it) }
        jobDetailViewModel.getJobDetailState().observe(this) { this.onJobLoaded(it) }
    }

    private fun showRemoveConfirmation(event: Any) {
        // Reacts only to an unassignment of this job with a non-empty uid. The dialog can't be
        // cancelled, so the user must confirm, and confirming passes ACTION_REMOVE_FROM_LIST to
        // the view model's setAction.
        if (event is SessionEvent.JobUnassigned) {
            if (!TextUtils.isEmpty(event.jobUid) && event.jobUid == jobUuid) {
                MaterialAlertDialogBuilder(this)
                    .setTitle(JobDetailStringRes.removeJobTitle)
                    .setMessage(JobDetailStringRes.removeJobMessage)
                    .setPositiveButton(
                        JobDetailStringRes.removeJobConfirm,
                        DialogInterface.OnClickListener { di, i ->
                            jobDetailViewModel.setAction(
                                "ACTION_REMOVE_FROM_LIST"
                            )
                        })
                    .setCancelable(false)
                    .show()
            }
        }
    }

    /**
     * Returns RESULT_OK with both the action and the job uid on the launch intent, then closes the
     * screen.
     */
    private fun finishWithAction(action: String?) {
        val intent = intent
        intent.putExtra("ACTION", action)
        intent.putExtra("JOB_UUID", jobUuid)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Null resources and statuses other than SUCCESS are ignored; on SUCCESS the data is asserted
     * non-null. invalidateOptionsMenu re-runs menu preparation now that the job and the recurring
     * flag are known.
     */
    private fun onJobLoaded(resource: Resource<JobData>?) {
        if (resource?.status === ResourceStatus.SUCCESS) {
            job = resource.data!!.jobDetail
            recurring = job != null && job!!.isRecurrence()
            invalidateOptionsMenu()
            // Replaces any number taken from the intent, so the title always reflects the loaded
            // job and its prefix.
            workOrderNumber = job!!.workOrderNumber.toString()
            setToolbarTitle(workOrderNumber!!, job!!.prefix)
            jobTitle = job!!.customer.customerEmail
        }
    }

    /**
     * The adapter receives the job uid through setCategory before any page is built, and it
     * receives six tab titles that setupWithViewPager shows as tabs.
     */
    private fun setupPager() {
        val categoryPagerAdapter = CategoryPagerAdapter(supportFragmentManager)
        pagerAdapter = categoryPagerAdapter
        categoryPagerAdapter.setCategory(jobUuid)

        pagerAdapter.setTitles(listOf(
            getString(JobDetailStringRes.tabTitle1),
            getString(JobDetailStringRes.tabTitle2),
            getString(JobDetailStringRes.tabTitle3),
            getString(JobDetailStringRes.tabTitle4),
            getString(JobDetailStringRes.tabTitle5),
            getString(JobDetailStringRes.tabTitle6)

        ))

        binding.pager.adapter = pagerAdapter
        binding.tabs.setupWithViewPager(binding.pager)
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {}

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            // On each page change, the menu is refreshed and the keyboard hidden. A screen view is
            // logged only when the page's item casts to BaseActivity and has a non-blank screen
            // name.
            override fun onPageSelected(i: Int) {
                invalidateOptionsMenu()
                this@JobDetailsActivity.hideKeyboard()
                val fragment = pagerAdapter.getItem(i)
                val current: BaseActivity? = (fragment as Any?) as? BaseActivity
                if (current != null) {
                    val screenName = current.getScreenName()
                    if (screenName != null && !screenName.isBlank()) {
                        logScreenView(this@JobDetailsActivity, current.getScreenName())
                    }
                }
            }
        }
        binding.pager.addOnPageChangeListener(pageChangeListener)

        // Report the page that is shown first
        binding.pager.post { selectInitialPage(pageChangeListener) }
    }

    /**
     * ViewPager does not call onPageSelected for the page it starts on, so it is called by hand.
     * Because it is posted, it runs after onCreate returns and reads currentItem at that later
     * time.
     */
    private fun selectInitialPage(pageChangeListener: ViewPager.OnPageChangeListener) {
        pageChangeListener.onPageSelected(binding.pager.currentItem)
    }

}
