/*
 * Lets the user pick one job from a paged, searchable list and returns it in a RESULT_OK intent
 * under "JOB_OBJ". onCreate gets the view model, reads the extras, wires the adapter and the
 * LiveData observer, and then requests page 1. Each successful result is appended to the adapter,
 * and a page-1 result first clears what is already shown. Scrolling asks for further pages through
 * the adapter's load-more listener. The search view pushes query text into the view model, and
 * closing the search clears the list and may reload page 1.
 */
package zuper.features.jobs.jobpicker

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import databinding.ActivityJobPickerBinding
import app.chat.Severity
import app.chat.hideKeyboardOnScroll
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import javax.inject.Inject
import jobs.R
import app.listeners2.ItemConsumer
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import pagination.PageInfo
import app.paging.PagedRecyclerAdapter
import picker.JobPickerAdapter
import picker.JobPickerViewModel
import resource.Resource
import resource.ResourceStatus
import app.includes.AppColors
import view.binding.activityViewBinding

class JobPickerActivity : BaseActivity(R.layout.jobPicker) {
    private val binding: ActivityJobPickerBinding by activityViewBinding(JobPickerActivityBinder)

    /**
     * Must be set before onCreate reaches the ViewModelProviders call, because that call reads
     * this lateinit factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: JobPickerViewModel

    private lateinit var jobPickerAdapter: JobPickerAdapter
    private var searchView: SearchView? = null

    /**
     * Set to true once a non-empty query has been typed while the search view is open. On detach
     * it decides whether the query is cleared and page 1 is reloaded, and it is then reset to
     * false.
     */
    private var queryTyped = false
    private var searchAttached = false

    /**
     * Job uid from the SELECTED_JOB extra, which is handed to the adapter. It must be read before
     * setupAdapter runs.
     */
    private var selectedJob: String? = null

    /**
     * The helpers take the activity as an explicit argument so that listeners declared in the
     * activity can reach its private state through them.
     */
    companion object IntentFactory {
        private fun getBindingFrom(activity: JobPickerActivity) = activity.binding
        private fun getAdapterOf(activity: JobPickerActivity) = activity.jobPickerAdapter
        private fun getViewModelOf(activity: JobPickerActivity) = activity.viewModel

        private fun isQueryTyped(activity: JobPickerActivity) = activity.queryTyped
        private fun setSearchAttached(activity: JobPickerActivity, value: Boolean) {
            activity.searchAttached = value
        }

        private fun setQueryTyped(activity: JobPickerActivity, value: Boolean) {
            activity.queryTyped = value
        }

        private fun loadPage(activity: JobPickerActivity, page: Int) {
            activity.viewModel.loadPage(page)
        }

        private fun onDoneClicked(activity: JobPickerActivity, view: View) {
            // With no job selected, a long snackbar asks for one and the activity stays open.
            // Otherwise the selection is returned and the activity finishes.
            if (activity.viewModel.getSelectedJob() == null) {
                val root = getBindingFrom(activity).root
                val messageRes = R.string.select_job_first
                val message = root.resources.getString(messageRes)
                val severity = Severity.DEFAULT
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                if (severity == Severity.ERROR) {
                    snackbar.setBackgroundTint(root.resources.getColor(AppColors.errorBackground))
                    snackbar.setActionTextColor(root.resources.getColor(AppColors.errorActionText))
                }
                // A safe cast: if the text view is not found, the snackbar keeps its default line
                // limit.
                val snackbarText = snackbar.view.findViewById<View>(MaterialR.id.snackbar_text) as? TextView
                snackbarText?.maxLines = 5
                snackbar.show()
            } else {
                val intent = Intent()
                // Uses the same "JOB_OBJ" key as the item-click path, so the caller reads one
                // extra whichever way the pick was made.
                intent.putExtra("JOB_OBJ", activity.viewModel.getSelectedJob())
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }

        fun newIntent(context: Context): Intent {
            return Intent(context, JobPickerActivity::class.java)
        }

        /**
         * A null uid is allowed. The extra is then null, and the adapter gets null as its selected
         * job.
         */
        fun newIntentWithSelectedJob(context: Context, selectedJobUid: String?): Intent {
            val intent = Intent(context, JobPickerActivity::class.java)
            intent.putExtra("SELECTED_JOB", selectedJobUid)
            return intent
        }

        fun newIntentWithFilter(context: Context, jobSortAndFilter: JobSortAndFilter): Intent {
            val intent = Intent(context, JobPickerActivity::class.java)
            intent.putExtra("FILTER_OBJ", jobSortAndFilter)
            return intent
        }
    }

    /**
     * Must run after viewModel is assigned, since a filter is applied to it, and before
     * setupAdapter, which reads selectedJob. The order in onCreate keeps both rules.
     */
    private fun readIntentExtras() {
        val filterObj = intent.getParcelableExtra<JobSortAndFilter>("FILTER_OBJ")

        selectedJob = intent.getStringExtra("SELECTED_JOB")
        if (filterObj != null) {
            // When no filter extra was passed, the view model keeps whatever filter it already
            // has.
            viewModel.applyFilter(filterObj)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.stateLayout.emptyImage.setImageResource(R.drawable.backArrow)
        binding.stateLayout.emptyText.text = resources.getString(R.string.searchHint)
    }

    private fun setupClickListeners() {
        binding.stateLayout.primaryButton.setOnClickListener(retryClickListener())
        binding.stateLayout.secondaryButton.setOnClickListener(retryClickListener())
        binding.fab.setOnClickListener { onDoneClicked(this@JobPickerActivity, it) }
    }

    private fun observeJobs() {
        viewModel.jobsLiveData.observe(
                this,
                Observer<Resource<List<JobDetail>>> { jobdetailListResource ->
                    binding.setState(jobdetailListResource)
                    // LOADING or any other status only updates the state layout through setState.
                    when (jobdetailListResource.status) {
                        ResourceStatus.SUCCESS -> {
                            // A page-1 result is a fresh list, from the first load, a search or a
                            // reload, so existing items are cleared first. For example, after
                            // typing a query, its page-1 result replaces the list instead of being
                            // appended to it.
                            if (jobdetailListResource.page == 1) {
                                if (getAdapterOf(this).isEmpty2().not()) {
                                    getAdapterOf(this).reset()
                                }
                            }
                            // This is called before addItems on every success, page 1 included.
                            getAdapterOf(this).nextPage()
                            getAdapterOf(this).addItems(jobdetailListResource.data, false)
                        }
                        ResourceStatus.ERROR -> {
                            // Generic and offline failures pass different codes to the adapter.
                            getAdapterOf(this).onLoadFailed(2)
                        }
                        ResourceStatus.OFFLINE_ERROR -> {
                            getAdapterOf(this).onLoadFailed(3)
                        }
                        else -> {}
                    }
                }
        )
    }

    private fun setupAdapter() {
        jobPickerAdapter = JobPickerAdapter(selectedJob)
        jobPickerAdapter.setLoadMoreEnabled(true)
        jobPickerAdapter.setItemClickListener(
                object : ItemConsumer() {
                    // A tap both selects the job and returns it right away, so the Done button is
                    // not needed after tapping a row.
                    override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                        val obj = (adapter as JobPickerAdapter).getItem(position)
                        getViewModelOf(this@JobPickerActivity).selectJob(obj)
                        val intent = Intent()
                        intent.putExtra(
                                "JOB_OBJ",
                                getViewModelOf(this@JobPickerActivity).getSelectedJob()
                        )
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
        )
        jobPickerAdapter.setPageInfo(
                object : PageInfo {
                    // The total page count the adapter sees is whatever the view model reports as
                    // its current page.
                    override fun getTotalPages(): Int =
                           getViewModelOf(this@JobPickerActivity).currentPage()

                    override fun getVisibleThreshold(): Int = 2
                }
        )
        jobPickerAdapter.setLoadMoreListener { page -> loadPage(this@JobPickerActivity, page) }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerJobs.layoutManager = layoutManager
        // With no item animator, resets and appended pages appear without change animations.
        binding.recyclerJobs.itemAnimator = null
        binding.recyclerJobs.adapter = jobPickerAdapter
        binding.recyclerJobs.hideKeyboardOnScroll()
    }

    private fun setupSearch(menu: Menu?, searchView: SearchView?) {
        if (searchView != null) {
            searchView.addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            setSearchAttached(this@JobPickerActivity, true)
                            // While the search view is expanded, only the search menu item stays
                            // visible.
                            menu?.showOnlyMenuItem(searchView.id)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            setSearchAttached(this@JobPickerActivity, false)
                            // The query is cleared and page 1 reloaded only if a non-empty query
                            // was typed, so opening and closing search without typing causes no
                            // refetch. clearJobs and restoring the menu items happen in both
                            // cases.
                            if (isQueryTyped(this@JobPickerActivity)) {
                                getViewModelOf(this@JobPickerActivity).searchQuery().value = null
                                getViewModelOf(this@JobPickerActivity).loadPage(1)
                            }
                            setQueryTyped(this@JobPickerActivity, false)
                            getViewModelOf(this@JobPickerActivity).clearJobs()
                            menu?.showAllMenuItems()
                        }
                    }
            )
        }
        searchView?.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String): Boolean {
                        // Empty text does not set the flag, but it is still pushed and searched.
                        // For example, deleting the query back to "" runs search with "".
                        if (TextUtils.isEmpty(newText).not()) {
                            setQueryTyped(this@JobPickerActivity, true)
                        }
                        getViewModelOf(this@JobPickerActivity).searchQuery().value = newText
                        getViewModelOf(this@JobPickerActivity).search()
                        return true
                    }

                    override fun onQueryTextSubmit(query: String): Boolean {
                        getViewModelOf(this@JobPickerActivity).searchQuery().value = query
                        getViewModelOf(this@JobPickerActivity).search()
                        return true
                    }
                }
        )
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // Page 1 is requested after the base back handling runs.
        viewModel.loadPage(1)
    }

    override fun getScreenName(): String = "JOB_PICKER"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(JobPickerViewModel::class.java)
        setupToolbar()
        readIntentExtras()
        setupClickListeners()
        setupAdapter()
        observeJobs()
        // Requested after the observer is attached, so the first result reaches observeJobs.
        viewModel.loadPage(1)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.jobPicker, menu)
        // The view is stored in the field and also passed on, so setupSearch and the field refer
        // to the same instance.
        val searchView = menu?.findItem(R.id.search)?.actionView as SearchView
        this.searchView = searchView
        setupSearch(menu, searchView)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar up arrow is routed through the normal back handling.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
