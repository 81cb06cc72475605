/*
 * Shows one customer's details as a scrolling list of sections and routes taps on those sections
 * to other screens. onViewCreated reads the customer UID from the arguments, gets an
 * activity-scoped CustomerDetailsViewModel, attaches ten empty Sections to the adapter, and asks
 * the view model for the customer. Each successful result in customerData is rebuilt by
 * renderCustomer into item lists that replace each Section's contents. The listener callbacks
 * implemented here are handed to the items as this, and most of them resolve an intent through
 * NavigationResolver and start it. The loaded CustomerDetail is kept in customer, which the
 * new-job, new-quote and transactions actions read, and activity results with request codes 203
 * and 212 feed back into the view model.
 */
package app.inject.members

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterItem
import listadapter.DiffableList
import com.xwray.groupie.Section
import app.actions.ActionItem
import app.actions.ClickAction
import app.activity.ActivityModule
import app.activity.ActivityType
import app.address.CustomerDetail
import app.chat.TitleItem
import app.config2.ConfigManager
import app.config2.ModuleType
import app.customer.items.AmountItem
import app.customer.items.CustomerBalanceItem
import app.customer.items.CustomerContactItem
import app.customer.items.CustomerDescriptionItem
import app.customer.items.CustomerDetailsItem
import app.customer.items.CustomerMapItem
import app.customer.items.DurationItem
import app.customer.items.JobAssetItem
import app.customer.items.JobContractItem
import app.customer.items.OrganizationItem
import app.customer.items.RecurringJobItem
import app.customer.items.TagsItem
import app.customer.model.CustomerData
import app.customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import app.helpers.AppUtils
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobAsset
import app.jobs2.JobContract
import app.jobs2.JobSortAndFilter
import app.jobs2.RecurringJob
import app.location.LocationPickerListener
import app.prefs.PreferencesHelper
import resource.ResourceStatus
import app.resourceids.CustomerBR
import app.resourceids.IdRes
import app.resourceids.MenuRes
import app.resourceids.ResourceIds
import app.user2.Permission
import app.user2.PermissionChecker
import formatting.CountFormatter
import formatting.DateFormats
import utils.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import customerdetail.presentation.CustomerDetailsViewModel
import javax.inject.Inject
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.customers.customerdetail.CustomerDetailActivity
import zuper.features.customers.databinding.FragmentCustomerDetailsBinding
import zuper.features.customers.newcustomer.NewCustomerActivity
import zuper.features.shared.imageviewer.ImageViewerActivity
import zuper.libraries.core.ui.databinding.FragmentViewBindingDelegate

/**
 * Implements CustomFieldListener and LocationPickerListener so that the items built in
 * renderCustomer and the child list fragments can call back into this fragment.
 */
class CustomerDetailFragment : BaseFragment(CustomerBR.fragment_customer_details), View.OnClickListener, CustomFieldListener,
    LocationPickerListener {


    override fun onLocationCleared() {
        // Asks the view model to create a job for this customer, tagged with the customers module
        // and the create activity type and labelled with the customer_created_activity string;
        // customer!! throws if nothing has been rendered yet, so this callback needs a successful
        // load first.
        viewModel.createJob(
            customerUid,
            ModuleType.CUSTOMERS.moduleName,
            ActivityModule.CUSTOMERS.actionValue,
            ActivityType.CREATE.activityType,
            getString(ResourceIds.customer_created_activity, customer!!.fullName)
        )
    }

    override fun onLocationSelected(latLng: LatLng, customerName: String?) {
        // Opens a map app at the given point with the customer name as label.
        val intent = AppUtils.mapIntentWithLabel(latLng.latitude, latLng.longitude, customerName)
        // Checking for a handler first avoids calling startActivity with an intent nothing can
        // resolve, which would throw ActivityNotFoundException; a short toast is shown instead.
        if (intent.resolveActivity(requireContext().packageManager) == null) {
            ToastUtils.showToast(context, getString(ResourceIds.no_map_app_found), Toast.LENGTH_SHORT)
        } else {
            startActivity(intent)
        }
    }

    /**
     * Initiates the system dialer for the customer to make a phone call.
     *
     * @param phoneNumber The number to be dialed.
     */
    override fun onAddressChanged(phoneNumber: String) {
        val intent = AppUtils.dialIntent(phoneNumber)
        // Same handler check as the map callback, but the toast here uses requireContext rather
        // than the nullable context.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.showToast(requireContext(), getString(ResourceIds.no_dialer_app_found), Toast.LENGTH_SHORT)
        }
    }

    override fun onAddressConfirmed(emailId: String) {
        // ACTION_SENDTO with a mailto: data URI limits matches to email apps, and the address goes
        // in as a one-element EXTRA_EMAIL array.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailId))
        }
        // Unlike the map and dialer callbacks, nothing is shown when no email app resolves; the
        // tap is dropped.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun openUrl(url: String) {
        val intent = AppUtils.openUrlIntent(url)
        // Same silent fallback as the email callback: with no handler the URL is not opened and no
        // message appears.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun openLink(url: String) {
        // The attachment intent is built from both the context and the navigator; unlike openUrl,
        // a missing handler produces the no_app_to_open_link toast.
        val intent = AppUtils.openAttachmentIntent(requireContext(), navigator, url)
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.showToast(context, getString(ResourceIds.no_app_to_open_link), Toast.LENGTH_SHORT)
        }
    }

    override fun onBackClicked() {
        // Requests the customer details again for the same UID, as onViewCreated does on first
        // load.
        viewModel.getCustomerDetails(customerUid)
    }

    override fun openInvoice(invoiceUid: String) {
        // This and the following callbacks turn an id from a tapped item into a ViewIntent,
        // resolve it through navigator and start the screen without expecting a result; the
        // boolean flags are passed through unchanged.
        startActivity(navigator.createIntent(ViewIntent.InvoiceSend(invoiceUid, true)))
    }

    override fun openEstimate(estimateUid: String) {
        startActivity(navigator.createIntent(ViewIntent.EstimateSend(estimateUid, true, true)))
    }

    override fun onMapStateChanged(jobContract: JobContract) {
        // Only the contract's contractUid is passed on to the opened screen.
        startActivity(navigator.createIntent(ViewIntent.ContractOpened(jobContract.contractUid)))
    }

    override fun onMarkerMoved(jobAsset: JobAsset) {
        // Only the asset's assetUid is passed on to the opened screen.
        startActivity(navigator.createIntent(ViewIntent.AssetOpened(jobAsset.assetUid)))
    }

    override fun openImage(url: String) {
        // The image viewer is started directly through ImageViewerActivity rather than through the
        // navigator.
        startActivity(ImageViewerActivity.createIntent(requireContext(), url))
    }

    override fun openJob(jobUid: String) {
        // Both trailing JobRef arguments are null, so only the job UID is handed over.
        startActivity(navigator.createIntent(ViewIntent.JobRef(jobUid, null, null)))
    }

    override fun onPlaceResolved(recurringJob: RecurringJob) {
        // A fresh JobSortAndFilter carries only the recurringJobUid, so the opened list is
        // filtered to that one recurrence. For a recurring job titled Pump check with jobCount 4,
        // the subtitle is Pump check - followed by recurring_job_count filled with 4, and the
        // title is the fixed text Recurrence Job.
        val filter = JobSortAndFilter()
        filter.recurringJobUid = recurringJob.recurringJobUid

        startActivity(
            navigator.createIntent(
                ViewIntent.FilterChanged(
                    filter,
                    "Recurrence Job",
                    "${recurringJob.jobTitle} - ${getString(ResourceIds.recurring_job_count,recurringJob.jobCount)}"
                )
            )
        )
    }

    override fun openCustomer(customerUid: String) {
        // Opens the other customer in a new CustomerDetailActivity, passing the nullable context
        // rather than requireContext.
        startActivity(CustomerDetailActivity.createIntent(context, customerUid))
    }

    override fun onSearchQueryChanged(employeeUid: String) {
        // Opens the user screen for the employee UID handed over by the item.
        startActivity(navigator.createIntent(ViewIntent.OpenUser(employeeUid)))
    }

    companion object {
        fun newInstance(customerUid: String?): CustomerDetailFragment {
            // The UID is stored under CUSTOMER_DETAIL_CUSTOMER_UUID, the same key readCustomerUid
            // reads; a null UID is accepted here but makes readCustomerUid throw once the view is
            // created.
            val args = Bundle().apply { putString("CUSTOMER_DETAIL_CUSTOMER_UUID", customerUid) }
            val fragment = CustomerDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These injected fields must be set before onViewCreated runs, since it and the methods it
     * calls read them directly, and reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var permissionsManager: PermissionChecker

    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so it is shared with
     * anything else that asks the same activity for CustomerDetailsViewModel.
     */
    private lateinit var viewModel: CustomerDetailsViewModel
    /**
     * Holds the bad-debt alert so onDestroyView can dismiss it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set by readCustomerUid before any use; every load, edit and new-job request passes it.
     */
    private lateinit var customerUid: String
    /**
     * Null until the first successful render; new quote and transactions do nothing while it is
     * null, and the bad-debt check treats it as having no receivables.
     */
    private var customer: CustomerDetail? = null

    /**
     * Receives all ten Sections once in setupRecyclerView; later renders only change each
     * Section's contents, not their order.
     */
    private val adapter = DiffableList<AdapterItem>()
    private val detailsSection = Section()
    private val balanceSection = Section()
    private val creditsSection = Section()
    private val contactSection = Section()
    private val accountManagerSection = Section()
    private val slaSection = Section()
    private val otherDetailsSection = Section()
    private val contractsSection = Section()
    private val assetsSection = Section()
    private val recurringJobsSection = Section()

    private val bindingDelegate: FragmentViewBindingDelegate<FragmentCustomerDetailsBinding> =fragmentViewBinding(FragmentCustomerDetailsBinding::bind)
    /**
     * All view access in this class goes through binding, which bindingDelegate builds with
     * FragmentCustomerDetailsBinding::bind.
     */
    private val binding:FragmentCustomerDetailsBinding by bindingDelegate


    override fun getScreenName() = "CUSTOMER_DETAIL"
    override fun isScreenTrackingEnabled() = false

    private fun readCustomerUid() {
        // A missing key or a null value throws IllegalArgumentException, and requireArguments
        // throws if no arguments bundle was set at all.
        customerUid =
            requireArguments().getString("CUSTOMER_DETAIL_CUSTOMER_UUID") ?: throw
            IllegalArgumentException("Customer UID must not be null")
    }

    /**
     * Shows the new job and new quote buttons based on the current user's permissions and the
     * modules enabled in the config.
     */
    private fun updateSectionVisibility() {
        binding.addButton.setLabelText(getString(ResourceIds.new_job))
        binding.shareButton.setLabelText(getString(ResourceIds.new_quote))

        // Job creation needs only the JobCreate permission; estimate creation needs EstimateCreate
        // and an enabled estimates module. For example, with JobCreate but estimates disabled, the
        // menu is shown and only the add button is made visible.
        val canCreateJob = permissionsManager.isPermitted(Permission.JobPermission.JobCreate)
        val canCreateEstimate = permissionsManager.isPermitted(Permission.EstimatePermission.EstimateCreate)
                && configManager.isModuleEnabled(ModuleType.ESTIMATES)

        // With neither right the whole menu is hidden and the individual buttons are left
        // untouched.
        if (!canCreateJob && !canCreateEstimate) {
            binding.menu.visibility = View.GONE
            return
        }

        binding.menu.visibility = View.VISIBLE
        // Buttons are only ever made visible here, never hidden, so a button whose check fails
        // keeps the visibility it already had.
        if (canCreateJob) {
            binding.addButton.visibility = View.VISIBLE
        }
        if (canCreateEstimate) {
            binding.shareButton.visibility = View.VISIBLE
        }
    }

    private fun bindClickListeners() {
        // The share button gets a listener only when the estimates module is enabled, while the
        // add button always gets one; both route to onClick.
        if (configManager.isModuleEnabled(ModuleType.ESTIMATES)) {
            binding.shareButton.setOnClickListener(this)
        }

        binding.addButton.setOnClickListener(this)

        // The server-error and loading-state layouts both retry through the same
        // retryClickListener.
        binding.serverState.retryButton.setOnClickListener(retryClickListener)
        binding.loadingState.retryButton.setOnClickListener(retryClickListener)
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and a
        // recreated view registers a fresh observer.
        viewModel.customerData.observe(viewLifecycleOwner, Observer { resource ->
            resource?.run {
                // The binding's state follows every status, but the sections are rebuilt only on
                // SUCCESS with non-null data; on other statuses the previous section contents stay
                // in the adapter.
                binding.state = status
                if (status === ResourceStatus.SUCCESS) {
                    data?.let { renderCustomer(it) }
                }
                binding.state = status
            }
        })
    }


    private fun renderCustomer(data: CustomerData) {
        // Saves the customer first so the action handlers see the latest record, then sets the
        // host's toolbar title; the cast throws ClassCastException if the host is not
        // CustomerDetailActivity.
        customer = data.customerDetail
        (activity as CustomerDetailActivity).setToolbarTitle(data.customerDetail.fullName)
        val detailsItems = mutableListOf<AdapterItem>()
        val balanceItems = mutableListOf<AdapterItem>()
        val creditItems = mutableListOf<AdapterItem>()
        val contactItems = mutableListOf<AdapterItem>()
        val accountManagerItems = mutableListOf<AdapterItem>()
        val slaItems = mutableListOf<AdapterItem>()
        val otherDetailsItems = mutableListOf<AdapterItem>()
        val contractsItems = mutableListOf<AdapterItem>()
        val assetsItems = mutableListOf<AdapterItem>()
        val recurringJobItems = mutableListOf<AdapterItem>()

        // A non-blank description is rendered as HTML in a new WebView with a null base URL and no
        // vertical scrollbar; a null or blank description yields null, which skips both the
        // description title and its item.
        val description =
            data.customerDetail.customerDescription?.takeUnless {
                it.isBlank()
            }?.let {
                WebView(requireContext()).apply {
                    loadDataWithBaseURL(
                        null,
                        data.customerDetail.customerDescription ?: "", "text/html", "UTF-8", ""
                    )
                    isVerticalScrollBarEnabled = false
                }
            }

        detailsItems.add(CustomerDetailsItem(data.customerDetail))

        if (null != data.customerDetail.organization) {
            detailsItems.add(TitleItem(getString(ResourceIds.customer_details_organization)))
            // The tap handler reads organizationUid with !!, so it throws if the organization has
            // no UID.
            detailsItems.add(OrganizationItem(data.customerDetail.organization!!, Glide.with(this), {
                startActivity(navigator.createIntent(ViewIntent.OrganizationSelected(data.customerDetail.organization?.organizationUid!!)))
            }))
        }

        //Description item
        if (description != null) {
            detailsItems.add(TitleItem(getString(ResourceIds.description)))
            detailsItems.add(CustomerDescriptionItem(data.customerDetail, description))
        }

        if (!data.customerDetail.customerTags.isNullOrEmpty()) {
            detailsItems.add(TitleItem(getString(ResourceIds.tags)))
            detailsItems.add(TagsItem(data.customerDetail))
        }
        detailsSection.update(detailsItems)

        if (data.customerDetail.customerAccount?.ltv != null) {
            // The LTV block appears only when ltv is non-null, and its title includes the currency
            // symbol from preferences.
            balanceItems.add(TitleItem(getString(ResourceIds.customer_ltv, preferencesHelper.currencySymbol())))
            balanceItems.add(AmountItem(data.customerDetail.customerAccount!!.ltv!!))
        }
        //Customer receivables and credits
        if (data.customerDetail.customerAccount != null && (data.customerDetail.customerAccount!!.credits != null || data.customerDetail.customerAccount!!.receivables != null)) {
            // Credits and receivables share one block, shown when the account exists and at least
            // one of the two values is non-null.
            creditItems.add(TitleItem(getString(ResourceIds.customer_credits_and_receivables)))
            creditItems.add(CustomerBalanceItem(data.customerDetail, preferencesHelper))
        }

        if (data.customerDetail.hasEmptyContactNumber) {
            contactItems.add(TitleItem(getString(ResourceIds.customer_contact_details)))
            // Added when hasEmptyContactNumber is true; the map item gets this fragment as its
            // location listener.
            contactItems.add(CustomerMapItem(data.customerDetail, this))
        }

        if (data.customerDetail.accountManager != null) {
            accountManagerItems.add(TitleItem(getString(ResourceIds.account_manager)))
            accountManagerItems.add(CustomerContactItem(data.customerDetail, this))

        }

        // Comparing hasSla with true makes a null flag count as no SLA, and a non-null duration is
        // also required.
        if (data.customerDetail.hasSla == true && data.customerDetail.slaDuration != null) {
            slaItems.add(TitleItem(getString(ResourceIds.sla_duration)))
            slaItems.add(DurationItem(data.customerDetail))
        }

        // Every section is updated even when its list is empty, which clears a block that an
        // earlier render may have filled.
        detailsSection.update(detailsItems)
        balanceSection.update(balanceItems)
        creditsSection.update(creditItems)
        contactSection.update(contactItems)
        accountManagerSection.update(accountManagerItems)
        slaSection.update(slaItems)

        // Custom fields arrive grouped by name: the group under the empty key is shown first under
        // the other_details title, then each remaining group under its own key as title; groups
        // with no fields add nothing.
        val groupFields = data.groups.toMap()
        //Handles fields without group
        groupFields[""]?.let { fields ->
            if (fields.isNotEmpty()) {
                otherDetailsItems.add(TitleItem(getString(ResourceIds.other_details)))
                otherDetailsItems.addAll(
                    CustomFieldUtils
                        .buildFieldItems(
                            requireContext(),
                            fields, this
                        )
                )
            }
        }
        // The second pass works on a copy without the empty key, so the ungrouped fields are not
        // listed twice; the remaining groups appear in the map's iteration order.
        groupFields.toMutableMap().apply {
            remove("")
        }.forEach { (key, fields) ->
            if (fields.isNotEmpty()) {
                otherDetailsItems.add(TitleItem(key))
                otherDetailsItems
                    .addAll(
                        CustomFieldUtils
                            .buildFieldItems(
                                requireContext(),
                                fields, this
                            )
                    )
            }
        }
        otherDetailsSection.update(otherDetailsItems)

        // Lists longer than three show the first three and an entry that opens the full list
        if (data.contracts.isNotEmpty()) {
            // For example, five contracts give the count title with 5, items for the first three
            // and a plus_more action with 2; exactly three contracts show all three and no action.
            contractsItems.add(TitleItem(getString(ResourceIds.customer_contracts_count, data.contracts.size)))
            if (data.contracts.size > 3) {
                for (contract in data.contracts.take(3)) {
                    contractsItems.add(JobContractItem(contract, this))
                }
                contractsItems.add(
                    ActionItem(
                        getString(
                            ResourceIds.plus_more,
                            data.contracts.size - 3
                        ),
                        ClickAction {
                            val fragment = CustomerContractsFragment()
                            // The full list gets this fragment as its listener, so taps inside it
                            // reach the same callbacks as the inline items.
                            fragment.setCustomerGroupieListener(this)
                            fragment.show(childFragmentManager, "CustomerContractsFragment")
                        }
                    )
                )
            } else {
                for (contract in data.contracts) {
                    contractsItems.add(JobContractItem(contract, this))
                }
            }
        }
        contractsSection.update(contractsItems)
        if (data.assets.isNotEmpty()) {
            // Assets follow the same three-item rule, but their title comes from CountFormatter
            // applied to the asset count rather than from a counted string resource.
            assetsItems.add(
                TitleItem(CountFormatter.format(
                    requireContext(),
                    data.assets.size
                ))
            )
            if (data.assets.size > 3) {
                for (asset in data.assets.take(3)) {
                    assetsItems.add(JobAssetItem(asset, this))
                }
                assetsItems.add(
                    ActionItem(
                        getString(
                            ResourceIds.plus_more,
                            data.assets.size - 3
                        ),
                        ClickAction {
                            val fragment = CustomerAssetsFragment()
                            fragment.setCustomerGroupieListener(this)
                            fragment.show(childFragmentManager, "CustomerAssetsFragment")
                        }
                    )
                )
            } else {
                for (asset in data.assets) {
                    assetsItems.add(JobAssetItem(asset, this))
                }
            }
        }
        assetsSection.update(assetsItems)
        if (data.recurringJobs.isNotEmpty()) {
            // Recurring jobs use the same three-item rule, and their full list opens
            // CustomerRecurringJobsFragment on childFragmentManager.
            recurringJobItems.add(TitleItem(getString(ResourceIds.customer_recurring_jobs_count,data.recurringJobs.size)))
            if (data.recurringJobs.size > 3) {
                for (recurringJob in data.recurringJobs.take(3)) {
                    recurringJobItems.add(RecurringJobItem(recurringJob, this))
                }
                recurringJobItems.add(
                    ActionItem(
                        getString(
                            ResourceIds.plus_more,
                            data.recurringJobs.size - 3
                        ),
                        ClickAction {
                            val fragment = CustomerRecurringJobsFragment()
                            fragment.setCustomerGroupieListener(this)
                            fragment.show(childFragmentManager, "CustomerRecurringJobsFragment")
                        }
                    )
                )
            } else {
                for (recurringJob in data.recurringJobs) {
                    recurringJobItems.add(RecurringJobItem(recurringJob, this))
                }
            }
        }
        recurringJobsSection.update(recurringJobItems)
    }

    private fun setupRecyclerView() {
        // The order of addSection calls sets the on-screen order, which differs from the build
        // order in renderCustomer: contact and SLA come before account manager, balance and
        // credits.
        adapter.apply {
            addSection(detailsSection)
            addSection(contactSection)
            addSection(slaSection)
            addSection(accountManagerSection)
            addSection(balanceSection)
            addSection(creditsSection)
            addSection(otherDetailsSection)
            addSection(contractsSection)
            addSection(assetsSection)
            addSection(recurringJobsSection)
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CustomerDetailFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The steps run in this order because observeViewModel and the final load need viewModel
        // and customerUid, and the Sections must be attached before the first render fills them.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(CustomerDetailsViewModel::class.java)
        readCustomerUid()
        updateSectionVisibility()
        setupRecyclerView()
        observeViewModel()
        bindClickListeners()
        viewModel.getCustomerDetails(customerUid)
    }

    override fun onDestroyView() {
        // Dismissing the alert here keeps it from outliving the view and leaking its window;
        // clearing the field means a recreated view starts without a stale dialog.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    private fun openNewJob(dialog: DialogInterface, which: Int) {
        // Positive button of the bad-debt alert; it ignores its arguments and starts the same
        // request-203 flow as the direct new-job path in onClick.
        startActivityForResult(
            navigator.createIntent(ViewIntent.CustomerSelected(customerUid)),
            203
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuRes.menu_customer_details, menu)
        // Edit is visible only with the CustomerUpdate permission; transactions show when either
        // estimates or invoices are enabled.
        menu.findItem(IdRes.action_edit).isVisible =
            permissionsManager.isPermitted(Permission.CustomerPermission.CustomerUpdate)
        menu.findItem(IdRes.action_transactions).isVisible = configManager.isModuleEnabled(ModuleType.ESTIMATES)
                || configManager.isModuleEnabled(ModuleType.INVOICE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            IdRes.action_edit -> {
                // Edit starts NewCustomerActivity with request code 212, which onActivityResult
                // answers by reloading.
                startActivityForResult(
                    NewCustomerActivity
                        .editIntent(requireContext(), customerUid), 212
                )
            }
            IdRes.action_transactions -> {
                // Transactions need a loaded customer, so a tap before the first render is
                // ignored; the method returns the superclass result in every case rather than
                // true.
                customer?.let {
                    startActivity(navigator.createIntent(ViewIntent.CustomerDetailDeleted(it)))
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return from the request-203 flow only marks the view model as loading,
        // while a successful edit (212) sets detailsLoaded and reloads the customer; cancelled
        // results and other codes change nothing.
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            viewModel.markLoading()
        } else if (requestCode == 212 && resultCode == Activity.RESULT_OK) {
            viewModel.detailsLoaded = true
            viewModel.getCustomerDetails(customerUid)
        }
    }

    /**
     * Negative button of the bad-debt alert; the dialog closes itself on a button press, so
     * nothing else is needed here.
     */
    private fun ignoreDialogClick(dialog: DialogInterface, which: Int) {
        //Do nothing!
    }

    override fun onClick(v: View) {
        // Dispatches on the clicked view's id, so these ids must match the views registered in
        // bindClickListeners.
        when (v.id) {
            IdRes.fab_new_job -> {
                analyticsService.logEvent("customer_detail_new_job")
                val outstanding = customer?.customerAccount?.receivables
                // For example, receivables of 150 show the bad-debt alert with the customer name
                // and the formatted amount, and Proceed continues through openNewJob; null or zero
                // receivables skip the alert and start the new-job screen directly with request
                // code 203.
                if (outstanding != null && outstanding > 0) {
                    val alertMessage = getString(
                        ResourceIds.bad_debt_alert_message,
                        customer!!.fullName,
                        getString(ResourceIds.amount_with_currency, preferencesHelper.currencySymbol(), DateFormats.amountFormat.format(customer?.customerAccount?.receivables)),
                        getString(ResourceIds.job)
                    )
                    dialog = MaterialAlertDialogBuilder(requireContext())
                        .setTitle(ResourceIds.bad_debt_alert_title)
                        .setMessage(alertMessage)
                        .setPositiveButton(ResourceIds.proceed, ::openNewJob)
                        .setNegativeButton(ResourceIds.cancel, ::ignoreDialogClick)
                        .create()
                    // The freshly created dialog is not yet showing, so show() runs here.
                    if (dialog != null && !dialog!!.isShowing) {
                        dialog!!.show()
                    }
                    analyticsService.logEvent("bad_debt_alert")
                } else {
                    startActivityForResult(
                        navigator.createIntent(ViewIntent.CustomerSelected(customerUid)),
                        203
                    )
                }
            }
            IdRes.fab_new_quote -> {
                // The event is logged before the customer check, so a tap before loading is
                // counted even though no screen opens.
                analyticsService.logEvent("customer_detail_new_quote")
                // Opening a new quote does nothing until the customer has loaded.
                customer?.let {
                    startActivity(navigator.createIntent(ViewIntent.CustomerDetailOpened(it)))
                }
            }
        }
    }
}
