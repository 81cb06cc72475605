/*
 * Lists approved time-off entries held in an activity-scoped TimeoffViewModel, without paging.
 * onViewCreated gets the view model, prepares the empty-state views and builds the adapter, and
 * only then observes approvedTimeoff, since renderTimeoffs writes into the lateinit adapter. On
 * SUCCESS the adapter's rows are replaced by the delivered list, and tapping a row opens
 * TimeoffDetailFragment for that entry.
 */
package app.timeoff.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import resource.Resource
import resource.ResourceStatus
import app.timeoff.list.TimeoffListAdapter
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import javax.inject.Inject
import timeoff.Timeoff
import timeoff.presentation.TimeoffViewModel
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.shared.common.CreatedByView
import zuper.features.timesheet.R
import zuper.features.timesheet.databinding.FragmentApprovalTimeoffBinding

class ApprovedTimeoffFragment : BaseFragment(R.layout.fragment_approval_timeoff), CreatedByView.ImageLoader {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: TimeoffViewModel

    private var selectedPosition: Int? = null

    private lateinit var timeoffAdapter: TimeoffListAdapter

    private val binding by fragmentViewBinding(FragmentApprovalTimeoffBinding::bind)


    private fun setPlaceholderImage() {
        binding.stateLayout.stateImage.setImageResource(R.drawable.ic_no_data)
    }

    private fun setClickListeners() {
        binding.stateLayout.reloadButton.setOnClickListener(retryClickListener)
        binding.stateLayout.retryButton.setOnClickListener(retryClickListener)
    }

    private fun observeTimeoffs() {
        // Bound to the view lifecycle, so each recreated view adds its own observer and updates
        // stop once that view is destroyed.
        viewModel.approvedTimeoff.observe(viewLifecycleOwner) {
            renderTimeoffs(it)
        }
    }

    private fun renderTimeoffs(resource: Resource<List<Timeoff>>?) {
        resource?.let {
            // Every status is handed to the layout binding, but only SUCCESS touches the adapter,
            // so loading or error emissions keep the rows already shown.
            binding.item = resource
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // Old rows are reset only when some exist; then the page is advanced and the
                    // full list appended. Load-more is off, so the adapter makes no page requests
                    // of its own.
                    if (!timeoffAdapter.isEmpty2) {
                        timeoffAdapter.reset()
                    }
                    timeoffAdapter.nextPage()
                    timeoffAdapter.addItems(resource.data, true)
                }
                else -> {}
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The fragment itself serves as the adapter's CreatedByView.ImageLoader, through loadImage
        // below.
        timeoffAdapter = TimeoffListAdapter(this)
        timeoffAdapter.setLoadMoreEnabled(false)
        binding.recyclerView.adapter = timeoffAdapter
        timeoffAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                selectedPosition = position
                // The listener receives the generic adapter, so the row is cast back to Timeoff
                // before the detail dialog is shown on the child fragment manager.
                val data = adapter.getItems()[position] as Timeoff
                TimeoffDetailFragment.newInstance(data).show(childFragmentManager, null)
            }
        })
    }

    override fun onBackClicked() {
        viewModel.loadApprovedTimeoff()
    }

    override fun loadImage(view: ShapeableImageView, url: String) {
        Glide.with(this)
            .load(url)
            .into(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With the activity as owner, all fragments of that activity share one TimeoffViewModel.
        // The existing reference is reused only when state is being restored and the field is
        // already set.
        if (savedInstanceState == null || !::viewModel.isInitialized) {
            viewModel =
                ViewModelProviders.of(requireActivity(), viewModelFactory)
                    .get(TimeoffViewModel::class.java)
        }
        setPlaceholderImage()
        setClickListeners()
        setupRecyclerView()
        observeTimeoffs()
    }

    override fun getScreenName(): String = "TIMEOFF_HISTORY_APPROVED"
    override fun isScreenTrackingEnabled(): Boolean = false
}
