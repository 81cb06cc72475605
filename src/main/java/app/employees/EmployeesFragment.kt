/*
 * Shows a paged, searchable list of employees backed by SydeTecViewModel. onViewCreated creates
 * the view model, toolbar, adapter and observer, then loads page 1. Each SUCCESS result either
 * replaces the list (page 1) or extends it, and the adapter's load-more callback asks the view
 * model for later pages. Search text goes into employeesViewModel.disposables2.query before
 * submitSearch, and collapsing the search view clears it and reloads page 1. Tapping a row opens
 * the employee detail screen, and showContactDialog offers call options for the phone numbers it
 * is given.
 */
package app.employees

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.hideKeyboardOnScroll
import resource.ResourceStatus
import app.employee2.EmployeeAdapter
import app.employees.databinding.FragmentEmployeesBinding
import app.sydetec.SydeTecViewModel
import app.helpers.AppUtils
import app.listeners2.ItemConsumer
import logging.Logger
import app.paging.PagedRecyclerAdapter
import pagination.PageInfo
import utils.ToastUtils
import ui.base.BaseFragment
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import view.binding.viewBinding
import zuper.features.teams.employeedetail.EmployeeDetailActivity

class EmployeesFragment : BaseFragment(R.layout.fragment_employees) {

    /**
     * Assigned only in onCreateOptionsMenu, and setupSearch must run after that.
     */
    private lateinit var searchView: SearchView

    override fun getScreenName(): String = "EMPLOYEES"

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated, and the search callbacks wired from onCreateOptionsMenu also read
     * it, so it must be set before those callbacks fire.
     */
    private lateinit var employeesViewModel: SydeTecViewModel
    private lateinit var employeeAdapter: EmployeeAdapter
    /**
     * Set when non-empty search text is typed, so the detach handler knows the list was filtered
     * and has to be reloaded without a query.
     */
    private var searchActive = false

    private val binding by viewBinding(FragmentEmployeesBinding::bind)

    private fun setupToolbar() {
        getActivity()?.let { (it as AppCompatActivity).setSupportActionBar(binding.toolbar) }
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.toolbar.title = getString(R.string.title)
    }

    private fun setupListeners() {
        binding.stateLayout.retryButton.setOnClickListener(retryClickListener)

        binding.stateLayout.emptyStateButton.setOnClickListener(retryClickListener)
        // Pull-to-refresh reuses onBackClicked, which reloads page 1, and the observer then clears
        // the old rows when that page arrives.
        binding.refreshLayout.setOnRefreshListener {
            onBackClicked()
        }
    }

    private fun observeViewModel() {
        employeesViewModel.employees.observe(
            viewLifecycleOwner,
            Observer { r ->
                if (r == null) return@Observer

                binding.model = r

                when (r.status) {
                    ResourceStatus.SUCCESS -> {
                        binding.toolbar.title = getString(R.string.titleWithCount, r.total.toString())
                        if (binding.refreshLayout.isRefreshing)
                            binding.refreshLayout.setRefreshing(false)
                        // Page 1 is a fresh load, so any existing rows are dropped first. Later
                        // pages are appended: a refresh after scrolling to page 3 resets the
                        // adapter and then adds only page 1's rows.
                        if (r.page == 1) {
                            if (!employeeAdapter.isEmpty2)
                                employeeAdapter.reset()
                        }
                        employeeAdapter.nextPage()
                        employeeAdapter.addItems(r.data, false)
                    }
                    // ERROR and OFFLINE_ERROR both stop the refresh spinner and pass the adapter a
                    // different failure code.
                    ResourceStatus.ERROR -> {
                        binding.refreshLayout.setRefreshing(false)
                        employeeAdapter.onLoadFailed(2)
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        binding.refreshLayout.setRefreshing(false)
                        employeeAdapter.onLoadFailed(3)
                    }
                    // EMPTY drops the count from the title but leaves the adapter's rows as they
                    // are.
                    ResourceStatus.EMPTY -> {
                        binding.refreshLayout.setRefreshing(false)
                        binding.toolbar.title = getString(R.string.title)
                    }
                    else -> {

                    }
                }
            })
    }

    private fun setupSearch() {
        searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                Logger.instance.log("onViewAttachedToWindow")
                // Pull-to-refresh is turned off while the search view is attached.
                binding.refreshLayout.setEnabled(false)
            }

            override fun onViewDetachedFromWindow(v: View) {
                Logger.instance.log("onViewDetachedFromWindow")
                // The list is reloaded only if a query was typed. Opening and closing search
                // without typing leaves the list as it is.
                if (searchActive) {
                    employeesViewModel.disposables2.query = null
                    employeesViewModel.loadPage(1)
                }
                searchActive = false
                binding.refreshLayout.setEnabled(true)
            }
        })

        searchView.setOnSearchClickListener {
            analyticsService.logEvent("employee_listing_search")
        }


        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Empty text, as when the field is cleared, is ignored, so the last non-empty
                // query stays in effect until the search view detaches.
                if (!TextUtils.isEmpty(newText)) {
                    searchActive = true
                    employeesViewModel.disposables2.query = newText
                    employeesViewModel.submitSearch()
                }
                Logger.instance.log("On query changed")
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                employeesViewModel.disposables2.query = query
                employeesViewModel.submitSearch()
                return true
            }
        })
    }

    private fun setupRecyclerView() {
        employeeAdapter = EmployeeAdapter(Glide.with(this), this)
        employeeAdapter.setLoadMoreEnabled(true)
        employeeAdapter.setItemClickListener(object : ItemConsumer() {
            // The adapter is cast back to EmployeeAdapter to read the clicked row's userUid, and
            // activity!! throws if the fragment has no activity at click time.
            override fun consume(r: PagedRecyclerAdapter<*>, position: Int) {
                startActivity(
                    EmployeeDetailActivity.newIntent(
                        activity!!.applicationContext,
                        (r as EmployeeAdapter).getItem(position).userUid
                    )
                )
            }
        })
        // The total page count is read from the view model each time the adapter asks. The visible
        // threshold of 2 is passed to the adapter as a fixed value.
        employeeAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                return employeesViewModel.totalPages
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }
        })
        // The adapter supplies the page number to load, and results come back through the
        // observer's SUCCESS branch as appended rows.
        employeeAdapter.setLoadMoreListener { nextPage ->
            employeesViewModel.loadPage(
                nextPage
            )
        }

        // Item animations are disabled for this list.
        binding.recyclerEmployees.itemAnimator = null
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recyclerEmployees.layoutManager = linearLayoutManager
        binding.recyclerEmployees.adapter = employeeAdapter
        binding.recyclerEmployees.hideKeyboardOnScroll()
    }

    /**
     * Back is handled by reloading page 1 instead of navigating away.
     */
    override fun onBackClicked() {
        employeesViewModel.loadPage(1)
    }

    fun showContactDialog(primaryPhone: String?, secondaryPhone: String?) {
        analyticsService.logEvent("employee_listing_call")

        val items = arrayListOf<String>()

        // A null or empty number gets no entry. If both are missing, no dialog is shown.
        primaryPhone?.let {
            if (!TextUtils.isEmpty(it)) items.add(getString(R.string.callPrimary, it))
        }

        secondaryPhone?.let {
            if (!TextUtils.isEmpty(it)) items.add(getString(R.string.callSecondary, it))
        }

        val itemsArray = items.toTypedArray<CharSequence>()

        if (itemsArray.size > 0) {
            val builder = MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.dialogTitle))

            // The number is the label text from the first "- " onward, starting at the space after
            // the dash. If the label has no "- ", indexOf gives -1, so the whole label is used.
            builder.setItems(itemsArray) { di, i ->
                val number = items[i].substring(items[i].indexOf("- ") + 1)

                // create the dial intent
                val intent = AppUtils.dialIntent(number)

                // check if there's an activity to handle the intent
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    analyticsService.logEvent("employee_detail_call")
                    // launch activity
                    requireContext().startActivity(intent)
                } else {

                    // notify the user there's no dialer
                    ToastUtils.show(requireContext(), resources.getString(R.string.noDialerMessage), Toast.LENGTH_SHORT)
                }
            }
                .setCancelable(true)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is needed for onCreateOptionsMenu, and therefore searchView and setupSearch, to be
        // invoked at all.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.employees, menu)
        searchView = menu.findItem(R.id.search).actionView as SearchView
        setupSearch()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing this scopes the view model to this fragment, so it survives configuration
        // changes of this fragment only.
        employeesViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(SydeTecViewModel::class.java)
        setupToolbar()
        setupRecyclerView()
        setupListeners()
        observeViewModel()
        employeesViewModel.loadPage(1)
    }

    companion object
}
