/*
 * Shows a paged, filterable timeline of activity entries and opens the matching detail screen when
 * an entry is tapped. onCreate wires the toolbar, refresh and state buttons, and the LiveData
 * observer and adapter, then requests page 1. The view model answers each load with a Resource
 * that handleActivitiesState feeds into TimelineAdapter. The adapter's load-more callback asks for
 * further pages. The filter dialog reports back through onFilterChanged, which replaces
 * activitiesFilter. Every load, first or later, passes the current activitiesFilter, so the filter
 * is the state shared between paging, refresh and the dialog.
 */
package zuper.features.home.activities

import app.activities.filter.ActivitiesViewModel
import app.activities.filter.ActivityFilterFragment
import app.activities.filter.TimelineAdapter
import app.paging.PagedRecyclerAdapter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import app.config2.ConfigManager
import app.config2.ModuleType
import activitylog.ActivityItem as Activity
import databinding.ActivityActivitiesBinding
import app.chat.hideKeyboardOnScroll
import home.R
import app.listeners2.ItemConsumer
import app.model.ProfileInfo
import app.intent.NavigationResolver
import app.intent.ViewIntent
import pagination.PageInfo
import resource.Resource
import resource.ResourceStatus
import view.binding.activityViewBinding
import javax.inject.Inject

/**
 * This activity shows list of Activities: Jobs, Invoices, Estimates etc.
 */
class ActivitiesActivity : BaseActivity(R.layout.activity_activities), ActivityFilterFragment.ActivityFilterListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var configManager: ConfigManager
    @Inject
    lateinit var navigator: NavigationResolver

    private val binding by activityViewBinding(ActivityActivitiesBinding::bind)
    private lateinit var viewModel: ActivitiesViewModel
    private lateinit var activitiesAdapter: TimelineAdapter

    /**
     * The current filter. It starts empty and is replaced only by onFilterChanged; every call to
     * loadActivities reads it.
     */
    private var activitiesFilter = ProfileInfo()

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupListeners() {
        // Pull-to-refresh reuses onBackClicked, which reloads page 1 with the current filter; the
        // spinner is stopped later in handleActivitiesState once a result arrives.
        binding.swipeRefresh.setOnRefreshListener { onBackClicked() }
        binding.includedState.primaryButton.setOnClickListener(clickListener)
        binding.includedState.secondaryButton.setOnClickListener(clickListener)
    }

    private fun observeViewModel() {
        viewModel.activitiesLiveData.observe(this) { resource ->
            handleActivitiesState(resource)
        }
    }

    /**
     * A null Resource is ignored. Any status other than SUCCESS, ERROR or OFFLINE_ERROR only
     * rebinds the layout and leaves the adapter and spinner untouched.
     */
    private fun handleActivitiesState(resource: Resource<*>?) {
        if (resource != null) {
            binding.setViewModel(resource)
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if (binding.swipeRefresh.isRefreshing) binding.swipeRefresh.setRefreshing(false)
                    // A page-1 result means a fresh load (first start, refresh or filter change),
                    // so old rows are dropped first. Without this, a refresh would append the same
                    // entries a second time.
                    if (resource.page == 1) {
                        if (!activitiesAdapter.isEmpty2()) {
                            activitiesAdapter.reset()
                        }
                    }
                    activitiesAdapter.nextPage()
                    activitiesAdapter.addItems(resource.data as List<Activity>, false)
                }
                ResourceStatus.ERROR -> {
                    if (binding.swipeRefresh.isRefreshing) binding.swipeRefresh.setRefreshing(false)
                    // Errors and offline errors pass different codes (2 and 3) to the adapter,
                    // which decides how to show the failed load.
                    activitiesAdapter.onLoadFailed(2)
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    if (binding.swipeRefresh.isRefreshing) binding.swipeRefresh.setRefreshing(false)
                    activitiesAdapter.onLoadFailed(3)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Setup [activitiesAdapter]
     */
    private fun setupRecyclerView() {
        activitiesAdapter = TimelineAdapter(applicationContext)
        activitiesAdapter.setLoadMoreEnabled(true)
        // getTotalPages reads viewModel.pageCount on every call rather than copying it, so the
        // adapter sees the count from the latest response. This needs viewModel to be assigned
        // before setupRecyclerView runs.
        activitiesAdapter.setPageInfo(
            object : PageInfo {
                override fun getTotalPages(): Int =
                    viewModel.pageCount
                override fun getVisibleThreshold(): Int =
                    2
            },
        )
        // The adapter supplies the page number; the filter comes from activitiesFilter at the
        // moment of the call.
        activitiesAdapter.setLoadMoreListener { page -> loadNextPage(page) }
        binding.recyclerActivities.setLayoutManager(LinearLayoutManager(this))
        // With the item animator removed, the reset-and-refill on page 1 does not animate.
        binding.recyclerActivities.setItemAnimator(null)
        binding.recyclerActivities.setAdapter(activitiesAdapter)
        binding.recyclerActivities.hideKeyboardOnScroll()
        activitiesAdapter.setItemClickListener(
            object : ItemConsumer() {
                override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                    // Items are cast to the activity type, so the adapter must hold only those.
                    val activities = adapter.getItems().get(
                        position,
                    ) as Activity
                    // checks the item's module to open the matching screen
                    if (activities.activityModule != null) {
                        when (activities.activityModule) {
                            "JOB" -> {
                                val jobId = activities.activityActionUid!!
                                val intent = navigator.createIntent(
                                    ViewIntent.JobRef(
                                        jobId, null, null,
                                    ),
                                )
                                startActivity(intent)
                            }
                            "ESTIMATE" -> {
                                val estimateId = activities.activityActionUid!!
                                if (configManager.isModuleEnabled(ModuleType.ESTIMATES)) {
                                    val intent = navigator.createIntent(
                                        ViewIntent.EstimateSend(
                                            estimateId, true, true,
                                        ),
                                    )
                                    startActivity(intent)
                                }
                            }
                            "INVOICE" -> {
                                val invoiceId = activities.activityActionUid!!
                                if (configManager.isModuleEnabled(ModuleType.INVOICE)) {
                                    val intent = navigator.createIntent(
                                        ViewIntent.InvoiceSend(
                                            invoiceId, true,
                                        ),
                                    )
                                    startActivity(intent)
                                }
                            }
                            "CUSTOMER" -> {
                                val customerId = activities.activityActionUid!!
                                val intent = navigator.createIntent(ViewIntent.CustomerOpened(customerId))
                                startActivity(intent)
                            }
                            else -> {
                            }
                        }
                    }
                }
            },
        )
    }

    private fun loadNextPage(page: Int) {
        viewModel.loadActivities(page, activitiesFilter)
    }

    /**
     * Starts over from page 1 with the current filter. Both the state-view buttons and
     * pull-to-refresh lead here.
     */
    override fun onBackClicked() {
        viewModel.loadActivities(1, activitiesFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ActivitiesViewModel::class.java)

        setupToolbar()
        setupListeners()
        // Observation is registered before the adapter exists. LiveData delivers values only once
        // the activity is started, which happens after onCreate has created activitiesAdapter.
        observeViewModel()
        setupRecyclerView()
        viewModel.loadActivities(1, activitiesFilter)
    }

    /**
     * Set in onCreateOptionsMenu and read again by onFilterChanged to refresh the badge.
     */
    private var filterBadge: TextView? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activities, menu)
        val item = menu.findItem(R.id.action_filter)
        val actionView = item.actionView as FrameLayout
        val filterButton = actionView.findViewById<ImageButton>(R.id.filter_button)
        filterBadge = actionView.findViewById(R.id.text_filter_count)
        // A count above zero shows the badge with that number, for example 3 shows "3". Null or 0
        // hides it.
        val itemCount = activitiesFilter.completionCount
        if (itemCount != null && itemCount > 0) {
            filterBadge?.setVisibility(View.VISIBLE)
            filterBadge?.setText(itemCount.toString())
        } else {
            filterBadge?.setVisibility(View.GONE)
        }
        // The item uses a custom action view, which receives the taps itself, so both the button
        // and the surrounding layout pass the click on to onOptionsItemSelected by hand.
        filterButton.setOnClickListener { dispatchMenuButtonClick(item, it) }
        actionView.setOnClickListener { dispatchMenuLayoutClick(item, it) }
        return true
    }

    private fun dispatchMenuButtonClick(menuItem: MenuItem, view: View) {
        onOptionsItemSelected(menuItem)
    }

    private fun dispatchMenuLayoutClick(menuItem: MenuItem, view: View) {
        onOptionsItemSelected(menuItem)
    }

    /**
     * Returns true for every item, including ones not handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_filter -> {
                // The dialog gets the current filter to start from and this activity as its
                // listener, so its result comes back through onFilterChanged.
                val filterFragment = ActivityFilterFragment.create(activitiesFilter, this@ActivitiesActivity)
                filterFragment.show(
                    supportFragmentManager,
                    "test",
                )
            }
        }
        return true
    }

    override fun getScreenName(): String = "RECENT_ACTIVITY"

    /*Activity Filter Listener Callback*/
    override fun onFilterChanged(filter: ProfileInfo) {
        // The new filter is stored before reloading, so later load-more pages use it as well.
        this.activitiesFilter = filter
        /*update the filter badge*/
        val badge = filterBadge
        val itemCount = filter.completionCount
        if (itemCount != null && itemCount > 0) {
            // Relies on onCreateOptionsMenu having already set filterBadge. The same rule as the
            // menu applies: a count above zero shows it, and null or 0 hides it.
            badge!!.setVisibility(View.VISIBLE)
            badge!!.setText(itemCount.toString())
        } else {
            badge!!.setVisibility(View.GONE)
        }
        // Reloads from page 1. The SUCCESS branch then clears the old rows before the filtered
        // results are added.
        viewModel.loadActivities(1, filter)
    }
}
