/*
 * Shows a second paged broadcast feed backed by the same activity-scoped HistoryViewModel.
 * onViewCreated gets the view model, wires the retry buttons, builds the FeedAdapter and then
 * observes secondPagesLiveData. Load-more requests call loadSecondPage with null in place of a
 * user id. The observer resets the adapter for page 1 and appends later pages. Item taps open the
 * shared image viewer, a browser, a job or a customer screen.
 */
package broadcasts

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseFragment
import broadcastres.R
import com.bumptech.glide.Glide
import feed.ActionListener
import feed.FeedAdapter
import app.helpers.AppUtils
import javax.inject.Inject
import app.order.media.AttachmentClickListener
import app.intent.NavigationResolver
import app.intent.ViewIntent
import pagination.PageInfo
import resource.ResourceStatus
import view.binding.fragmentViewBinding
import app.history.HistoryViewModel
import zuper.features.broadcast.databinding.FragmentOtherBroadcastsBinding
import zuper.features.shared.imageviewer.SharedImageViewerActivity

/**
 * Paged list that shares HistoryViewModel with the sent list. It uses the view model's "second"
 * LiveData, page count and loader.
 */
class OtherBroadcastsFragment : BaseFragment(R.layout.fragment_other_broadcasts),
    AttachmentClickListener, ActionListener {

    private val binding by fragmentViewBinding(FragmentOtherBroadcastsBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * This is shared with the sent list through the activity, but this fragment touches only the
     * second stream. Loading here therefore leaves the other list's pages alone.
     */
    lateinit var viewModel: HistoryViewModel
    lateinit var adapter: FeedAdapter

    private fun setClickListeners() {
        binding.errorLayout.retryButton.setOnClickListener(retryClickListener)
        binding.errorLayout.offlineRetryButton.setOnClickListener(retryClickListener)
    }

    private fun observeBroadcasts() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so recreating the
        // view does not leave an old observer writing into a discarded adapter.
        viewModel.secondPagesLiveData.observe(
            viewLifecycleOwner,
            Observer { t ->
                val result = t ?: return@Observer
                binding.setResource(result)
                // For example, SUCCESS for page 1 calls reset, nextPage and addItems, while
                // SUCCESS for page 3 only advances and appends. Statuses outside these three leave
                // the adapter as it was.
                when (result.status) {
                    ResourceStatus.SUCCESS -> {
                        // The first page replaces whatever was loaded before
                        if (result.page == 1) {
                            adapter.reset()
                        }
                        adapter.nextPage()
                        adapter.addItems(result.data, false)
                    }

                    ResourceStatus.OFFLINE_ERROR -> {
                        adapter.onLoadFailed(3)
                    }
                    ResourceStatus.ERROR -> {
                        adapter.onLoadFailed(2)
                    }
                    else -> {}
                }
            }

        )
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = FeedAdapter(Glide.with(requireContext()), this, this, false)
        adapter.setLoadMoreEnabled(true)
        adapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                // The total comes from the second stream on each call, so it tracks whatever that
                // stream last loaded.
                return viewModel.getSecondTotalPages()
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }

        })
        // Unlike the sent list, no user id is sent; the second argument is always null here.
        adapter.setLoadMoreListener { page ->
            viewModel.loadSecondPage(page, null)
        }
        binding.recyclerView.adapter = adapter
    }

    override fun onBackClicked() {
        // Asks again for page 1; when it succeeds, the observer's reset rebuilds the list.
        viewModel.loadSecondPage(1, null)
    }

    override fun getScreenName(): String {
        return "BROADCAST_HISTORY_RECEIVED"
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

    override fun onAttachmentClick(position: Int, imageUrl: String, sharedImageView: ImageView) {
        val intent: Intent = SharedImageViewerActivity.newIntent(
            context,
            imageUrl,
            ViewCompat.getTransitionName(sharedImageView)
        )
        // The !! needs the tapped image to have a transition name, and the viewer gets the same
        // name so the animation can pair the views.
        val activityOptions: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(),
            sharedImageView,
            ViewCompat.getTransitionName(sharedImageView)!!
        )
        startActivity(intent, activityOptions.toBundle())
    }

    override fun onExternalLink(link: String) {
        val intent = AppUtils.openUrlIntent(link)

        // The resolve check keeps startActivity from throwing ActivityNotFoundException when
        // nothing handles the URL.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            requireContext().startActivity(intent)
        }
    }

    override fun onJob(jobUid: String) {
        startActivity(navigator.createIntent(ViewIntent.JobRef(jobUid, null, null)))
    }

    override fun onCustomer(customerUid: String) {
        startActivity(
            navigator.createIntent(ViewIntent.CustomerOpened(customerUid))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is assigned first because both the observer and the page-info callbacks
        // read it. The adapter is built before observing so that results have a target.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
            HistoryViewModel::class.java
        )
        setClickListeners()

        setupRecyclerView()
        observeBroadcasts()

    }
}
