/*
 * Shows an invoice's status history as a list, taken from an InvoiceDetailViewModel that is shared
 * with the hosting activity. onViewCreated gets that view model first, then sets up the list and
 * the buttons, and only then starts observing, because the observer reads the view model. Each
 * successful emission either replaces the list with the history or switches to the empty state
 * when the history is missing or empty.
 */
package app.detail.injection

import javax.inject.Inject
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding5.ItemsBinding
import notes.ui.NotesAdapter
import res.LayoutIds
import res.StringIds
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding

class InvoiceActivitiesFragment :
    BaseFragment(LayoutIds.invoiceActivities) {

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: InvoiceDetailViewModel

    private val binding by fragmentViewBinding(ItemsBinding::bind)
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val adapter = NotesAdapter()

    private fun setupRecyclerView() {
        // With reverseLayout and stackFromEnd together, the first adapter item is drawn at the
        // bottom and the list is anchored to the bottom edge.
        linearLayoutManager =
            LinearLayoutManager(context).apply {
                reverseLayout = true
                stackFromEnd = true
            }
        binding.layoutStates.emptyText
            .setText(getString(StringIds.noActivities))
        // The whole history arrives in one emission, so the adapter never asks for more pages.
        adapter.setLoadMoreEnabled(false)
        binding.itemsList.layoutManager = linearLayoutManager
        binding.itemsList.adapter = adapter
    }

    private fun setupClickListeners() {
        binding.apply {
            // The retry and refresh buttons share one listener, so both act the same way.
            layoutStates.retryButton.setOnClickListener(retryClickListener)
            
            layoutStates.refreshButton.setOnClickListener(retryClickListener)
        }
    }

    private fun observeInvoiceData() {
        viewModel.invoiceLiveDataPublic.observe(
            viewLifecycleOwner
        ) { resource ->
            binding.setStatus(resource)

            if (resource.status == ResourceStatus.SUCCESS) {
                // A null or empty history both end up as null or empty here, so the check below
                // handles them as one case.
                val items =
                    resource.data?.let {invoiceData ->
                        invoiceData.invoiceDetail.statusHistory?.let {events ->
                            if (events.isEmpty()) {
                                null
                            } else {
                                events
                            }
                        }
                    }

                if (items.isNullOrEmpty()) {
                    // This replaces the status just set with a success that carries no data, so
                    // the layout states treat the screen as empty.
                    binding.setStatus(Resource.success(null))
                } else {
                    // Clearing first makes a repeated emission, such as a reload, replace the rows
                    // instead of appending a second copy.
                    if (!adapter.isEmpty2()) {
                        adapter.reset()
                    }
                    adapter.addItems(items, true)
                }
            }
        }
    }

    override fun onBackClicked() {
        // This reloads the shared invoice, which re-triggers the observer above and the one in
        // PaymentDialogFragment.
        viewModel.loadInvoiceDetails()
    }

    override fun getScreenName(): String = "INVOICE_ACTIVITIES"

    override fun isScreenTrackingEnabled(): Boolean = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so this fragment and PaymentDialogFragment use
        // the same instance; activity!! throws if the fragment is detached.
        viewModel =
            ViewModelProviders.of(activity!!, appViewModelFactory)
                .get(InvoiceDetailViewModel::class.java)

        setupRecyclerView()
        setupClickListeners()
        observeInvoiceData()
    }
}
