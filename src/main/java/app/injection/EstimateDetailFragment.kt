/*
 * Shows an estimate's details tab as one list built from the estimate that an activity-scoped view
 * model loads. A load is requested when the view is created, on a pull, from the state view's
 * buttons and after line items update successfully. Each successful result rebuilds the whole
 * list, and any result that is no longer loading stops the pull spinner.
 */
package app.injection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterItem
import app.address.CustomField
import app.chat.TextItem2
import app.chat.TitleItem
import app.common.DateUtils2
import app.customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import app.prefs.PreferencesHelper
import app.pricing.PriceFormatter
import app.resources.LayoutRes
import app.status.StatusTextFormatter
import app.ui.binding.RefreshListBinding
import estimate.EstimateDetail
import javax.inject.Inject
import listadapter.DiffableList
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.estimate.R

/**
 * The details tab of the estimate screen: the estimate's own fields, its addresses and its custom
 * fields by group, from the estimate the shared view model loads. A pull reloads it.
 */
class EstimateDetailFragment : BaseFragment(LayoutRes.layout_refresh_list), CustomFieldListener {

    /**
     * Read in onViewCreated, so injection must happen before the view is created or the lateinit
     * throws.
     */
    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    private lateinit var viewModel: EstimateDetailViewModel
    private val binding by fragmentViewBinding(RefreshListBinding::bind)
    /**
     * Outlives the fragment's view, so showEstimate clears it before each refill; without that,
     * every reload would stack another copy of the rows.
     */
    private val adapter = DiffableList<AdapterItem>()

    override fun getScreenName(): String = "ESTIMATE_DETAILS"

    /**
     * Reloads rather than navigates: the base screens' click handler routes the states view's
     * buttons here.
     */
    override fun onBackClicked() {
        viewModel.loadEstimate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity-scoped: the activity, the notes and the activities tabs read the same load.
        viewModel = ViewModelProviders.of(requireActivity(), appViewModelFactory).get(EstimateDetailViewModel::class.java)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.loadEstimate() }
        binding.includedState.retryButton.setOnClickListener(retryClickListener)
        viewModel.getEstimateDetail().observe(viewLifecycleOwner) {
            binding.setItem(it)
            // Both success and error stop the spinner, so a failed reload does not leave it
            // spinning.
            if (it.status != ResourceStatus.LOADING) binding.refreshLayout.isRefreshing = false
            // Only a success with data redraws; an error leaves the rows from the last success in
            // place.
            if (it.status == ResourceStatus.SUCCESS) it.data?.let { data -> showEstimate(data.estimateDetail, data.groups) }
        }
        // A status picked in the actions sheet is sent once (then cleared, so a re-created tab does not send it again);
        // once the server has it, the estimate reloads.
        viewModel.getNoteText().observe(viewLifecycleOwner) { if (it != null) { viewModel.updateEstimateStatus(it); viewModel.getNoteText().value = null } }
        viewModel.getLineItemsState().observe(viewLifecycleOwner) {
            if (it.status == ResourceStatus.SUCCESS) viewModel.loadEstimate()
        }
        // Runs after every observer is registered; a re-created view requests another load even
        // when the shared view model already holds one.
        viewModel.loadEstimate()
    }

    private fun showEstimate(estimate: EstimateDetail, groups: Map<String, List<CustomField>>) {
        adapter.clear()
        val currency = preferencesHelper.companyCurrency
        // The status value is turned into its label by binding it into a throwaway TextView and
        // reading the text back.
        val fields = mutableListOf(
            // The status reads as its label ("Draft"), not as its raw value.
            CustomField(getString(R.string.estimate_detail_status),
                TextView(requireContext()).also { StatusTextFormatter.bindEstimateStatus(it, estimate.estimateStatus) }.text.toString()),
            CustomField(getString(R.string.estimate_date), DateUtils2.formatUtcAsLocalDate(estimate.estimateDate)),
            CustomField(getString(R.string.estimate_expiry_date), DateUtils2.formatUtcAsLocalDate(estimate.expiryDate)),
            CustomField(getString(R.string.estimate_sub_total), PriceFormatter.formatPrice(currency, requireContext(), estimate.subTotal)),
            CustomField(getString(R.string.estimate_total), PriceFormatter.formatPrice(currency, requireContext(), estimate.total))
        )
        // Inserted at index 0: with a customer, a job, remarks and a blank reference, the rows
        // read Customer, Status, Date, Expiry date, Sub total, Total, Job, Remarks.
        estimate.customer?.let { fields.add(0, CustomField(getString(R.string.estimate_customer), it.getDisplayName())) }
        estimate.job?.let { fields.add(CustomField(getString(R.string.estimate_job), it.jobTitle)) }
        // isNullOrBlank skips null, empty and whitespace-only values, so no row shows an empty
        // value.
        if (!estimate.referenceNo.isNullOrBlank()) fields.add(CustomField(getString(R.string.estimate_reference), estimate.referenceNo))
        if (!estimate.remarks.isNullOrBlank()) fields.add(CustomField(getString(R.string.estimate_remarks), estimate.remarks))
        adapter.addAll(CustomFieldUtils.buildItemsWithTitle(requireContext(), getString(R.string.estimate_details), fields, this))
        estimate.customerServiceAddress?.let {
            adapter.add(TitleItem(getString(R.string.estimate_service_address)))
            adapter.add(TextItem2(it.toDisplayLine()))
        }
        estimate.customerBillingAddress?.let {
            adapter.add(TitleItem(getString(R.string.estimate_billing_address)))
            adapter.add(TextItem2(it.toDisplayLine()))
        }
        // Grouped custom fields come last, after both address sections.
        adapter.addAll(CustomFieldUtils.buildGroupedItems(requireContext(), groups, this))
    }
}
