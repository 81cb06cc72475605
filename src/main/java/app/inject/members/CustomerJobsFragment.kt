/*
 * Shows a customer's jobs as a paged list and lets the user open a job, start a new one, or filter
 * the list. onViewCreated reads the customer uid from the arguments, wires the observers and
 * issues the first page-1 load. JobsViewModel results flow into onJobsLoaded, which resets the
 * adapter on page 1 and appends later pages. While the fragment is started, filter changes arrive
 * as JobFilterEvent through EventBus and start a fresh page-1 load with the new criteria. Results
 * from the job detail and new job screens return through onActivityResult, and an activity-scoped
 * CustomerDetailsViewModel supplies the customer for the receivables check.
 */
package app.inject.members

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.CustomerDetail
import formatting.DateFormats
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import logging.Logger
import pagination.PageInfo
import app.prefs.PreferencesHelper
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import app.ui.layout.JobFilterDialog
import app.ui.layout.JobFilterEvent
import app.user2.EventRelay
import app.user2.Permission
import app.user2.PermissionChecker
import app.user2.SessionEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jobs.adapter.JobsAdapter
import customerdetail.presentation.CustomerDetailsViewModel
import customerdetail.presentation.JobsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import transfer.ParcelableItems
import view.binding.fragmentViewBinding
import zuper.features.customers.R
import zuper.features.customers.databinding.FragmentCustomerJobsBinding

class CustomerJobsFragment : BaseFragment(R.layout.fragment_customer_jobs), View.OnClickListener {

  override fun getScreenName() = "CUSTOMER_JOBS"

  override fun isScreenTrackingEnabled() = false

  /**
   * Going back reloads the list from page 1 with the current sort and filter, replacing the pages
   * already shown.
   */
  override fun onBackClicked() {
    customerJobsViewModel.loadJobs(1, sortAndFilter)
  }

  companion object Factory {
    private const val CUSTOMER_DETAIL_CUSTOMER_UUID = "CUSTOMER_DETAIL_CUSTOMER_UUID"
    private const val JOB_DETAIL_REQUEST_CODE = 100
    private const val NEW_JOB_REQUEST_CODE = 203
    /**
     * These codes are passed to the adapter's onLoadFailed to tell a general load failure from an
     * offline one.
     */
    private const val LOAD_ERROR = 2
    private const val LOAD_OFFLINE_ERROR = 3

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @param customerUid The customer UUID related to this screen.
     *
     * @return A new instance of fragment CustomerJobsFragment.
     */
    fun newInstance(customerUid: String?) =
      CustomerJobsFragment().apply {
        // The uid is stored even when it is null; in that case loadCustomerUid throws
        // IllegalArgumentException when the view is created.
        arguments = Bundle().apply {
          putString(CUSTOMER_DETAIL_CUSTOMER_UUID, customerUid)
        }
      }
  }

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var eventEmitter: EventRelay

  @Inject
  lateinit var navigator: NavigationResolver

  @Inject
  lateinit var preferencesHelper: PreferencesHelper

  @Inject
  lateinit var permissionsManager: PermissionChecker

  private val binding by fragmentViewBinding(FragmentCustomerJobsBinding::bind)

  private lateinit var customerJobsViewModel: JobsViewModel
  private lateinit var viewModel: CustomerDetailsViewModel
  private lateinit var customerUid: String
  private lateinit var customerJobsAdapter: JobsAdapter
  /**
   * Holds the current sort and filter criteria; every loadJobs call passes this object, and
   * onMessageEvent replaces it with the object carried by the event.
   */
  private var sortAndFilter: JobSortAndFilter = JobSortAndFilter()
  /**
   * Stays null until onCreateOptionsMenu runs, so onMessageEvent checks it before it touches the
   * badge.
   */
  private var filterBadge: TextView? = null
  private var filterMenuItem: MenuItem? = null
  /**
   * Holds the adapter position of the last clicked job; a value of -1 keeps the jobDetail observer
   * from writing a loaded job into any row.
   */
  private var selectedPosition: Int = 0
  /**
   * Stays null until the shared view model reports a successful customer load; until then onClick
   * skips the receivables check.
   */
  private var customer: CustomerDetail? = null
  private var alertDialog: AlertDialog? = null
  // Uids of jobs reported as unassigned since the last full reload
  private val acceptedUids = ArrayList<String>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The jobs view model is scoped to this fragment. CustomerDetailsViewModel is scoped to the
    // activity, so its customer, categories and loading state are shared with the activity's other
    // screens.
    customerJobsViewModel = ViewModelProviders.of(this, viewModelFactory).get(JobsViewModel::class.java)
    viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CustomerDetailsViewModel::class.java)

    // The default ordering is by work order number, descending; these values must be set before
    // setupJobsList issues the first load.
    sortAndFilter.setSortOrder("DESC")
    sortAndFilter.setSortBy("work_order_number")
    // Must run before setupJobsList, which reads the lateinit customerUid.
    loadCustomerUid()
    bindHeader()
    observeViewModels()
    setClickListeners()
    setupJobsList(customerUid)
  }

  private fun loadCustomerUid() {
    this.customerUid = requireArguments().getString(CUSTOMER_DETAIL_CUSTOMER_UUID)
      ?: throw IllegalArgumentException("Customer UID must not be null")
  }

  private fun bindHeader() {
    binding.shareButton.titleText.text = resources.getString(R.string.jobs)
    binding.shareButton.iconImage.setImageResource(R.drawable.ic_jobs)
    binding.fabNewJob.visibility = View.VISIBLE
    // Visibility ends up depending only on the JobCreate permission.
    binding.fabNewJob.visibility =
      when (permissionsManager.isPermitted(Permission.JobPermission.JobCreate)) {
        true -> View.VISIBLE
        else -> View.GONE
      }
  }

  private fun setupJobsList(customerUid: String) {
    // Writes the customer uid into the shared criteria object, so every later load, including
    // load-more pages, is limited to this customer.
    sortAndFilter.setCustomerUid(customerUid)

    this@CustomerJobsFragment.customerJobsAdapter =
      JobsAdapter(::onJobClicked)

    customerJobsAdapter.setLoadMoreEnabled(true)

    val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

    customerJobsAdapter.setLoadMoreListener(::onLoadMoreJobs)
    // Supplies the adapter's paging info: a visible threshold of 2 and a total page count read
    // from the view model's current page on each query.
    customerJobsAdapter.setPageInfo(object : PageInfo {
      override fun getVisibleThreshold(): Int = 2

      override fun getTotalPages(): Int = customerJobsViewModel.getCurrentPage()
    })

    binding.recyclerView.adapter = customerJobsAdapter
    binding.recyclerView.layoutManager = layoutManager

    //initial load
    customerJobsViewModel.loadJobs(1, sortAndFilter)
  }

  private fun onJobClicked(position: Int, jobDetail: JobDetail) {
    this.selectedPosition = position
    // Jobs reported as unassigned since the last page-1 load are not opened; the user gets the
    // unavailable dialog instead.
    if (!acceptedUids.contains(jobDetail.jobUid)) {
      startActivityForResult(
        navigator.createIntent(ViewIntent.JobRef(jobDetail.jobUid, jobDetail.workOrderNumber.toString(), jobDetail.prefix)),
        JOB_DETAIL_REQUEST_CODE
      )
    } else {
      showBadDebtDialog()
    }
  }

  private fun onLoadMoreJobs(page: Int) {
    customerJobsViewModel.loadJobs(page, sortAndFilter)
  }

  /**
   * This is the Proceed action of the receivables dialog; it opens the new job screen for this
   * customer despite the outstanding balance.
   */
  private var onBadDebtConfirmed =
    DialogInterface.OnClickListener { di: DialogInterface, which: Int ->
      startActivityForResult(
        navigator.createIntent(ViewIntent.CustomerSelected(customerUid)),
        NEW_JOB_REQUEST_CODE
      )
    }

  /**
   * Both filter click paths reuse onOptionsItemSelected, so onCreateOptionsMenu must already have
   * set filterMenuItem.
   */
  private var onFilterLayoutClick = View.OnClickListener { view: View ->
    onOptionsItemSelected(filterMenuItem!!)
  }

  private fun onFilterIconClick(view: View) {
    onOptionsItemSelected(filterMenuItem!!)
  }

  private fun setClickListeners() {
    binding.shareButton.navigationButton.setOnClickListener(clickListener)
    binding.shareButton.navigationIcon.setOnClickListener(clickListener)
    binding.fabNewJob.setOnClickListener(this)
  }

  private fun observeViewModels() {
    // Session events are handled on the main thread, and only JobUnassigned ones are recorded; the
    // subscription is added to the base class's disposable.
    disposable.add(
      eventEmitter.getEvents()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(::trackAcceptedUid)
        .subscribe()
    )

    customerJobsViewModel.jobs.observe(viewLifecycleOwner) {
      onJobsLoaded(it)
    }

    // After a single job reload, a successful result replaces the row at selectedPosition. Other
    // statuses, or a position of -1, leave the list untouched.
    customerJobsViewModel.jobDetail.observe(viewLifecycleOwner) {
      if (it != null) {
        if (it.status == ResourceStatus.SUCCESS) {
          if (selectedPosition >= 0) {
            customerJobsAdapter.setItem(selectedPosition, it.data)
          }
        }
      }
    }

    viewModel.customerData.observe(viewLifecycleOwner) {
      if (it != null
        && it.status == ResourceStatus.SUCCESS) {
        setCustomer(it.data!!.customerDetail)
      }
    }

    // Every emission of the shared loading state, whatever its value, triggers a page-1 reload.
    viewModel.loading.observe(viewLifecycleOwner) {
      customerJobsViewModel.loadJobs(1, sortAndFilter)
    }
  }

  private fun setCustomer(customerDetail: CustomerDetail) {
    this@CustomerJobsFragment.customer = customerDetail
  }

  private fun trackAcceptedUid(event: Any) {
    if (event is SessionEvent.JobUnassigned) {
      // Empty or null uids are ignored, so the list only holds uids that can match a clicked job.
      if (!TextUtils.isEmpty(event.jobUid)) acceptedUids.add(event.jobUid)
    }
  }


  private fun onJobsLoaded(jobs: Resource<List<JobDetail>>?) {
    if (jobs == null) return
    // The binding item is set for every status, before the adapter is updated.
    binding.item = jobs
    when (jobs.status) {
      ResourceStatus.SUCCESS -> {
        Logger.instance.log("Reset adapter")
        // A page-1 result is a full reload: the adapter is reset and the unassigned list is
        // cleared. For example, a page-1 result of 10 jobs leaves exactly those 10 rows, and a
        // later page-2 result appends its jobs after them.
        if (jobs.page == 1) {
          customerJobsAdapter.reset()
          acceptedUids.clear()
        }
        customerJobsAdapter.nextPage()
        customerJobsAdapter.addItems(jobs.data, false)
      }
      // A failure only signals the adapter with LOAD_ERROR or LOAD_OFFLINE_ERROR; rows already
      // shown stay in place.
      ResourceStatus.ERROR -> customerJobsAdapter.onLoadFailed(LOAD_ERROR)
      ResourceStatus.OFFLINE_ERROR -> customerJobsAdapter.onLoadFailed(LOAD_OFFLINE_ERROR)
      else -> {}
    }
  }

  private fun showBadDebtDialog() {
    MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.job_unavailable_title)
      .setMessage(R.string.job_unavailable_message)
      .setCancelable(false)
      .setPositiveButton(R.string.ok) { di: DialogInterface, i: Int ->
        dismissDialog(di, i)
      }.show()
  }

  private fun dismissDialog(dialog: DialogInterface, indx: Int) {
    dialog.dismiss()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      JOB_DETAIL_REQUEST_CODE -> {
        if (resultCode == Activity.RESULT_OK) {
          // The detail screen reports what changed through the ACTION extra, and any other action
          // string is ignored. A RESULT_OK without data throws here.
          when (data!!.getStringExtra("ACTION")) {
            "ACTION_REMOVE_FROM_LIST" -> {
              if (selectedPosition >= 0) {
                // When the removed row was the last one, the binding item becomes a resource with
                // null data.
                customerJobsAdapter.removeItemAt(selectedPosition)
                if (customerJobsAdapter.isEmpty2()) {
                  binding.item = Resource.of(null)
                }
              }
            }
            "ACTION_REFRESH_LIST" -> {
              // With -1, the job is fetched again, but the jobDetail observer does not write it
              // into any row.
              selectedPosition = -1
              val jobUid = data.getStringExtra("JOB_UUID")!!
              customerJobsViewModel.loadJobDetail(jobUid)
            }
            // With no ACTION, the job is reloaded and, through the jobDetail observer, replaces
            // the row that was clicked.
            null -> {
              val jobUid = data.getStringExtra("JOB_UUID")!!
              customerJobsViewModel.loadJobDetail(jobUid)
            }
          }
        }
      }
      NEW_JOB_REQUEST_CODE -> {
        if (resultCode == Activity.RESULT_OK) {
          // A job created on the new job screen reloads the list from page 1.
          customerJobsViewModel.loadJobs(1, sortAndFilter)
        }
      }
    }
  }

  override fun onClick(view: View) {
    if (view.id == R.id.fab_new_job) {
      // The dialog is shown only when the customer, its account and its receivables are all
      // present and the receivables exceed 0. For example, receivables of 0, or a customer not yet
      // loaded, go straight to the new job screen.
      customer?.let {
        it.customerAccount?.let { accounts ->
          accounts.receivables?.let { credits ->
            if (credits > 0) {
              val name = it.fullName
              // The balance text combines the currency preference with the amount formatted by
              // DateFormats.amountFormat.
              val creditBalance =
                getString(R.string.currency_amount, preferencesHelper.currency, DateFormats.amountFormat.format(credits))
              val message = getString(
                R.string.bad_debt_message, name, creditBalance,
                getString(R.string.job)
              )
              alertDialog = MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.bad_debt_title)
                .setMessage(message)
                .setPositiveButton(R.string.proceed, onBadDebtConfirmed)
                .setNegativeButton(R.string.cancel, onBadDebtDismissed)
                .create()

              alertDialog!!.apply {
                if (!this.isShowing) this.show()
              }
              analyticsService.track("bad_debt_alert")
              // Returning here leaves the new job screen to the dialog's Proceed button.
              return
            }
          }
        }
      }
      startActivityForResult(
        navigator.createIntent(ViewIntent.CustomerSelected(customerUid)),
        NEW_JOB_REQUEST_CODE
      )
    }
  }

  /**
   * Cancel only closes the dialog.
   */
  private var onBadDebtDismissed =
    DialogInterface.OnClickListener { di: DialogInterface, which: Int -> }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.menu_customer_jobs, menu)
    filterMenuItem = menu.findItem(R.id.action_filter)
    // The casts require the filter item's action view to be a FrameLayout holding an ImageButton
    // filter_button and a TextView filter_badge; any other view types throw here.
    val filterMenuLayout = filterMenuItem!!.actionView as android.widget.FrameLayout
    val filterIcon = filterMenuLayout.findViewById(R.id.filter_button) as android.widget.ImageButton
    filterBadge = filterMenuLayout.findViewById(R.id.filter_badge) as TextView

    // The badge is hidden first and shown only for a positive active filter count, so a recreated
    // menu matches the current criteria.
    filterBadge!!.visibility = View.GONE

    // set the count
    if (sortAndFilter.activeFilterCount() > 0) {
      filterBadge!!.visibility = View.VISIBLE
      filterBadge!!.text = "${sortAndFilter.activeFilterCount()}"
    }

    filterIcon.setOnClickListener { onFilterIconClick(it) }

    filterMenuLayout.setOnClickListener(onFilterLayoutClick)
  }

  // Called on the main thread when a new job filter is posted
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: JobFilterEvent) {
    // The event's criteria object is adopted as it is. Because sortAndFilter and
    // event.jobSortAndFilter are then the same object, setting the customer uid below also scopes
    // the load to this customer.
    sortAndFilter = event.jobSortAndFilter
    if(filterBadge != null){
      if(event.jobSortAndFilter.activeFilterCount() < 1) {
        filterBadge!!.visibility = View.GONE
      } else {
        filterBadge!!.visibility = View.VISIBLE
        filterBadge!!.text = "${sortAndFilter.activeFilterCount()}"
      }
    }
    sortAndFilter.setCustomerUid(customerUid)
    customerJobsViewModel.loadJobs(1, event.jobSortAndFilter)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_filter -> {
        // Categories come from the shared view model and stay null until they are loaded; the
        // dialog receives them together with the current criteria.
        var categories: ParcelableItems? = null
        viewModel.categories.value?.let {
          if (it.data != null) {
            categories = ParcelableItems(it.data)
          }
        }
        analyticsService.track("customer_detail_job_filter")
        JobFilterDialog
          .newInstance(categories, sortAndFilter)
          .show(childFragmentManager, "FILTER_BOTTOM_SHEET_DIALOG")
      }
      // A menu-driven new job goes through the same receivables check as the button.
      R.id.fab_new_job -> onClick(binding.fabNewJob)
    }

    return super.onOptionsItemSelected(item)
  }

  override fun onStart() {
    super.onStart()
    // Registering in onStart and unregistering in onStop means filter events are delivered only
    // while the fragment is started.
    EventBus.getDefault().register(this);
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this);
  }
}
