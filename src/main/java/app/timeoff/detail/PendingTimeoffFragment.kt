/*
 * Lists pending time-off entries from the TimeoffViewModel shared across the host activity, as a
 * single unpaged list. The view model is fetched first, and the empty-state views and adapter are
 * set up before pendingTimeoff is observed, because renderTimeoffs needs the lateinit adapter.
 * Each SUCCESS replaces the adapter's rows with the delivered list, and a tapped row opens its
 * TimeoffDetailFragment.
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
import zuper.features.timesheet.databinding.FragmentPendingTimeoffBinding

class PendingTimeoffFragment : BaseFragment(R.layout.fragment_pending_timeoff), CreatedByView.ImageLoader {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: TimeoffViewModel

    lateinit var timeoffAdapter: TimeoffListAdapter

    private val binding by fragmentViewBinding(FragmentPendingTimeoffBinding::bind)


    private fun setPlaceholderImage() {
        binding.stateLayout.stateImage.setImageResource(R.drawable.ic_no_data)
    }

    private fun setClickListeners() {
        binding.stateLayout.reloadButton.setOnClickListener(retryClickListener)
        binding.stateLayout.retryButton.setOnClickListener(retryClickListener)
    }

    private fun observeTimeoffs() {
        // Observed with viewLifecycleOwner, so the subscription ends with the view and is renewed
        // in each onViewCreated.
        viewModel.pendingTimeoff.observe(viewLifecycleOwner) {
            renderTimeoffs(it)
        }
    }

    private fun renderTimeoffs(resource: Resource<List<Timeoff>>?) {
        resource?.let {
            // The binding receives the resource for every status; the adapter changes only on
            // SUCCESS and keeps its current rows otherwise.
            binding.item = resource
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // Resets the adapter only when it already holds rows, then advances its page
                    // and adds the delivered list in one step.
                    if (!timeoffAdapter.isEmpty2) {
                        timeoffAdapter.reset()
                    }
                    timeoffAdapter.nextPage()
                    timeoffAdapter.addItems(resource.data, false)
                }
                else -> {}
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Passing this makes loadImage below the ImageLoader handed to the adapter.
        timeoffAdapter = TimeoffListAdapter(this)
        timeoffAdapter.setLoadMoreEnabled(false)
        binding.recyclerView.adapter = timeoffAdapter
        timeoffAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                // Here the dialog is shown on the fragment manager this fragment belongs to,
                // through requireFragmentManager, which throws if the fragment is not attached to
                // one.
                val data = adapter.getItems()[position] as Timeoff
                TimeoffDetailFragment.newInstance(data).show(requireFragmentManager(), null)
            }
        })
    }

    override fun onBackClicked() {
        // Refetches only the pending list in the shared view model.
        viewModel.loadPendingTimeoff()

    }

    override fun loadImage(view: ShapeableImageView, url: String) {
        Glide.with(this)
            .load(url)
            .into(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireActivity scopes the view model to the host, so the approved, pending and rejected
        // fragments in one activity share an instance. A restored fragment keeps its reference if
        // the field is already set.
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

    override fun getScreenName(): String = "TIMEOFF_HISTORY_PENDING"
    override fun isScreenTrackingEnabled(): Boolean = false

}
