/*
 * Shows an estimate's status history as a list, fed by the `EstimateDetailViewModel` shared with
 * the host activity. `onViewCreated` gets the view model, then builds the list, wires the state
 * buttons and starts observing, so the adapter and binding exist before data arrives. Each emitted
 * resource goes to `binding.item` for state display. A successful load whose history is null or
 * empty is shown as an empty resource instead.
 */
package app.injection

import javax.inject.Inject
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.customer.list.CustomerContractAdapter
import resource.Resource
import resource.ResourceStatus
import app.resources.LayoutRes
import app.resources.StringRes
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.estimate.databinding.FragmentEstimateActivitiesBinding
import zuper.libraries.core.ui.databinding.FragmentViewBindingDelegate

class EstimateActivitiesFragment : BaseFragment(LayoutRes.fragmentEstimateActivities) {

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: EstimateDetailViewModel
    private lateinit var linearLayoutManager: LinearLayoutManager

    private val bindingDelegate: FragmentViewBindingDelegate<FragmentEstimateActivitiesBinding> = fragmentViewBinding(
        FragmentEstimateActivitiesBinding::bind
    )
    private val binding: FragmentEstimateActivitiesBinding by bindingDelegate

    private val adapter = CustomerContractAdapter()

    override fun getScreenName()= "ESTIMATE_ACTIVITIES"

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(context)
        // Lays the adapter's items out in reverse order.
        linearLayoutManager.reverseLayout = true
        linearLayoutManager.stackFromEnd = true
        binding.includedState.stateMessage.text = getString(StringRes.activitiesStateMessage)
        adapter.setLoadMoreEnabled(false)
        binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = this@EstimateActivitiesFragment.adapter
        }
    }


    private fun setupClickListeners() {
        // Both state buttons run the same retry listener.
        binding.includedState.primaryButton.setOnClickListener(retryClickListener)
        binding.includedState.secondaryButton.setOnClickListener(retryClickListener)
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle, so no updates reach a destroyed view. `binding.item` takes
        // the raw resource first and may be replaced below.
        viewModel.getEstimateDetail().observe(viewLifecycleOwner) {
            binding.item = it
            if (it?.status == ResourceStatus.SUCCESS) {
                it.data?.estimateDetail?.statusHistory?.let {
                    if (it.isEmpty()) {
                        binding.item = Resource.empty(null)
                    } else {
                        // Replace any previously shown history with the new list
                        if (!adapter.isEmpty2()) {
                            // Clearing before adding keeps repeated successes from stacking. Two
                            // loads of 3 entries each show 3 rows, not 6.
                            adapter.reset()
                        }
                        adapter.addItems(it, true)
                    }
                } ?: run {
                    // A null history is treated the same as an empty one.
                    binding.item = Resource.empty(null)
                }
            }
        }
    }

    override fun onBackClicked() {
        // Reloads the estimate, and the result comes back through the observer above.
        viewModel.loadEstimate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `activity!!` throws if the fragment is detached.
        viewModel = ViewModelProviders.of(
            activity!!,
            appViewModelFactory
        ).get(EstimateDetailViewModel::class.java)
        setupRecyclerView()
        setupClickListeners()
        observeViewModel()
    }

}
