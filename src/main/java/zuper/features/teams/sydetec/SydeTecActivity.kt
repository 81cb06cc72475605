/*
 * Lets the user pick one employee, or toggle several, from a paged and searchable list, and hands
 * the choice back to the caller as an activity result. Callers build the launch intent with
 * createIntent. onCreate reads those extras, builds the toolbar, adapter and listeners, subscribes
 * to the view model's employees stream and requests page 1. Each loaded page flows from the view
 * model into the adapter, and the adapter's load-more callback asks the view model for further
 * pages. In multi-select mode each tap updates the id list and the user list together, and both
 * are returned when the done view is clicked; in single-select mode the first tap returns that
 * user at once.
 */
package zuper.features.teams.sydetec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.BaseActivity
import app.ui.binding4.ListScreenBinding
import pagination.PageInfo
import com.bumptech.glide.Glide
import app.sydetec.EmployeeListAdapter
import app.sydetec.SydeTecViewModel
import ids.LayoutIds
import ids.MenuIds
import ids.ViewIds
import app.listeners2.ItemConsumer
import logging.Logger
import app.paging.PagedRecyclerAdapter
import resource.ResourceStatus
import app.user.User
import javax.inject.Inject
import view.binding.activityViewBinding

class SydeTecActivity : BaseActivity(LayoutIds.activitySydeTec),
    View.OnClickListener {
    private val binding: ListScreenBinding by activityViewBinding(ListScreenBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned first in onCreate, because every later setup step and listener calls into it.
     */
    lateinit var employeesViewModel: SydeTecViewModel

    lateinit var employeeAdapter: EmployeeListAdapter

    /**
     * Set by a non-empty text change and read when the search view detaches, where it decides
     * whether the unfiltered list must be reloaded.
     */
    private var isSearchActive = false
    private var dialogTitle: String? = null
    private var selectedEmployeeId: String? = null
    /**
     * Kept in step with selectedEmployees by the click handler, and passed to the adapter when it
     * is built. On done it is returned under SELECTED_EMPLOYEE_IDS.
     */
    var selectedEmployeeIds: MutableList<String> = arrayListOf()
        private set
    var selectedEmployees: MutableList<User> = arrayListOf()
        private set
    lateinit var searchView: SearchView
    var multiSelect: Boolean = false
        private set

    companion object {
        private const val IS_MULTI_SELECT = "IS_MULTI_SELECT"
        private const val SELECTED_EMPLOYEE_ID = "SELECTED_EMPLOYEE_ID"
        private const val DIALOG_TITLE = "DIALOG_TITLE"
        private const val SELECTED_EMPLOYEE_IDS = "SELECTED_EMPLOYEE_IDS"
        private const val EMPLOYEE_ENTITIES = "EMPLOYEE_ENTITIES"

        /**
         * Null id or entity lists are stored as null extras, and readIntentExtras treats null and
         * empty the same way, so the selection starts empty.
         */
        fun createIntent(
            context: Context,
            title: String,
            isMultiSelect: Boolean,
            selectedEmployeeId: String?,
            selectedEmployeeIds: ArrayList<String>?,
            employeeEntities: ArrayList<User>?
        ): Intent {
            return Intent(context, SydeTecActivity::class.java).apply {
                putExtra(DIALOG_TITLE, title)
                putExtra(IS_MULTI_SELECT, isMultiSelect)
                putExtra(SELECTED_EMPLOYEE_ID, selectedEmployeeId)
                putStringArrayListExtra(SELECTED_EMPLOYEE_IDS, selectedEmployeeIds)
                putParcelableArrayListExtra(EMPLOYEE_ENTITIES, employeeEntities)
            }
        }
    }

    override fun getScreenName(): String {
        return "EMPLOYEE_PICKER"
    }

    private fun readIntentExtras() {
        dialogTitle = intent.getStringExtra(DIALOG_TITLE)
        selectedEmployeeId = intent.getStringExtra(SELECTED_EMPLOYEE_ID)
        // Using the current value as the default keeps multiSelect false when the caller left the
        // flag out.
        multiSelect = intent.getBooleanExtra(IS_MULTI_SELECT, multiSelect)
        val _selectedEmployeeIds =
            intent.getStringArrayListExtra(SELECTED_EMPLOYEE_IDS)
        val employees: ArrayList<User>? =
            intent.getParcelableArrayListExtra(EMPLOYEE_ENTITIES)

        // The preselected ids and entities are appended separately. Removal later matches the
        // entities by id.
        if (!_selectedEmployeeIds.isNullOrEmpty()) {
            selectedEmployeeIds.addAll(_selectedEmployeeIds)
        }

        if (!employees.isNullOrEmpty()) {
            selectedEmployees.addAll(employees)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = dialogTitle
        // binding.content is shown only in multi-select mode, where the choice must be confirmed;
        // single-select finishes on the first tap.
        binding.content.visibility = if (multiSelect) View.VISIBLE else View.GONE
    }

    private fun setupListeners() {
        // The retry and empty-state buttons share the same behaviour, from retryClickListener.
        binding.statesLayout.retryButton.setOnClickListener(retryClickListener())
        binding.statesLayout.emptyStateButton.setOnClickListener(retryClickListener())

        findViewById<View>(ViewIds.done).setOnClickListener(this)
        // Pull-to-refresh reloads page 1. The spinner is stopped when the load ends.
        binding.refreshLayout.setOnRefreshListener {
            onBackClicked()
        }
    }

    private fun observeEmployees() {
        employeesViewModel.employees.observe(this, Observer { response ->
            response?.let {
                // Every non-null response, whatever its status, is pushed to binding.state before
                // the status branch runs.
                binding.state = it
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        if (binding.refreshLayout.isRefreshing) {
                            binding.refreshLayout.setRefreshing(false)
                        }
                        // A page-1 result clears the adapter, so the new results replace the old
                        // list; later pages append. For example, loading page 1 and then page 2
                        // gives one reset and then two nextPage and addItems calls.
                        if (it.page == 1) {
                            employeeAdapter.reset()
                        }
                        // Null data leaves the list as it is, although the refresh spinner has
                        // already been stopped.
                        if (it.data != null) {
                            employeeAdapter.nextPage()
                            employeeAdapter.addItems((it.data as List<User>?)!!, false)
                        }
                    }
                    ResourceStatus.ERROR -> {
                        binding.refreshLayout.setRefreshing(false)
                        // Error and offline error both stop the spinner but report different codes
                        // to onLoadFailed. All other statuses only update binding.state.
                        employeeAdapter.onLoadFailed(2)
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        binding.refreshLayout.setRefreshing(false)
                        employeeAdapter.onLoadFailed(3)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Runs the base handling and then requests page 1 again; the pull-to-refresh listener also
     * takes this path.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        employeesViewModel.loadPage(1)
    }

    override fun onClick(view: View) {
        when (view.id) {
            ViewIds.done -> {
                val returnIntent = Intent()
                // These casts hold because both lists are only ever created with arrayListOf and
                // their setters are private.
                returnIntent.putStringArrayListExtra(
                    SELECTED_EMPLOYEE_IDS,
                    selectedEmployeeIds as ArrayList<String>?
                )
                returnIntent.putParcelableArrayListExtra(
                    EMPLOYEE_ENTITIES,
                    selectedEmployees as ArrayList<User>?
                )
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras must be read before setupToolbar and setupRecyclerView, since both use
        // multiSelect, dialogTitle and the selection lists.
        employeesViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get<SydeTecViewModel>(SydeTecViewModel::class.java)
        readIntentExtras()
        setupToolbar()
        setupRecyclerView()
        setupListeners()
        observeEmployees()
        employeesViewModel.loadPage(1)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuIds.sydeTec, menu)
        val searchItem = menu?.findItem(ViewIds.search)
        // The menu must hold ViewIds.search with a SearchView action view, or this cast throws.
        // Listeners are attached again each time the menu is created.
        searchView = searchItem?.actionView as SearchView
        setupSearchView()
        return super.onCreateOptionsMenu(menu)
    }

    private fun setupSearchView() {
        searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                Logger.instance.log("onViewAttachedToWindow")
            }

            // If a non-empty query was typed, detaching clears the query and reloads the
            // unfiltered page 1. A detach without a search only resets the flag.
            override fun onViewDetachedFromWindow(v: View) {
                Logger.instance.log("onViewDetachedFromWindow")
                if (isSearchActive) {
                    employeesViewModel.disposables2.query = null
                    employeeAdapter.reset()
                    employeesViewModel.loadPage(1)
                }
                isSearchActive = false
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // On submit the query is set and the search run, but the adapter is not reset
                // here, unlike on a text change.
                employeesViewModel.disposables2.query = query
                employeesViewModel.submitSearch()
                Logger.instance.log("On query submitted")
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Empty text is ignored, so clearing the field keeps the last results. For
                // example, typing "ab" and then deleting both letters searches "a", "ab", "a" and
                // then leaves the "a" results on screen until the view detaches.
                if (!TextUtils.isEmpty(newText)) {
                    isSearchActive = true
                    employeesViewModel.disposables2.query = newText
                    employeeAdapter.reset()
                    employeesViewModel.submitSearch()
                }
                Logger.instance.log("On query changed")
                return true
            }
        })
    }

    private fun setupRecyclerView() {
        val requestManager = Glide.with(this)
        employeeAdapter = EmployeeListAdapter(
            requestManager,
            multiSelect,
            selectedEmployeeId,
            selectedEmployeeIds
        )
        employeeAdapter.setLoadMoreEnabled(true)
        employeeAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                // The position indexes the adapter's own items, and each item is cast to User.
                val selectedEmployee = adapter.getItems()[position] as User
                if (!multiSelect) {
                    val returnIntent = Intent()
                    // Single-select returns the user under the literal key SELECTED_EMPLOYEE
                    // rather than one of the companion constants.
                    returnIntent.putExtra("SELECTED_EMPLOYEE", selectedEmployee)
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                } else {
                    // Membership is checked on the id list. A tap on an id already chosen removes
                    // it from both lists, any other tap adds to both, and then only that row is
                    // redrawn.
                    if (selectedEmployeeIds.contains(selectedEmployee.userUid)) {
                        // The entity list may be shorter than the id list, so the matching user is
                        // found by id rather than by index.
                        selectedEmployees.removeAll { it.userUid == selectedEmployee.userUid }
                        selectedEmployeeIds.remove(selectedEmployee.userUid)
                    } else {
                        selectedEmployeeIds.add(selectedEmployee.userUid)
                        selectedEmployees.add(selectedEmployee)
                    }
                    employeeAdapter.notifyItemChanged(position)
                }
            }
        })
        employeeAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                // Read from the view model on each call, so the adapter always sees its current
                // total.
                return employeesViewModel.totalPages
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }
        })
        // The adapter supplies the page number, and the loaded result comes back through
        // observeEmployees.
        employeeAdapter.setLoadMoreListener { page -> employeesViewModel.loadPage(page) }
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.list.setLayoutManager(layoutManager)
        // With no item animator, notifyItemChanged on a toggle redraws the row without a change
        // animation.
        binding.list.setItemAnimator(null)
        binding.list.setAdapter(employeeAdapter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow goes through onBackPressed. Returning true for every item also marks
            // items not handled here as consumed.
            android.R.id.home -> onBackPressed()
        }
        return true
    }
}
