/*
 * Shows a paged feed of broadcasts for the current user from a HistoryViewModel scoped to the
 * activity. onViewCreated gets the view model, wires the retry buttons, builds the FeedAdapter and
 * then observes pagesLiveData. The adapter's load-more listener calls viewModel.loadPage with the
 * stored user id. Results come back only through the observer, which fills the adapter. Taps
 * inside feed items arrive through the listener callbacks, which open the image viewer, a browser,
 * a job or a customer.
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
import app.prefs.PreferencesHelper
import resource.ResourceStatus
import view.binding.fragmentViewBinding
import app.history.HistoryViewModel
import zuper.features.broadcast.databinding.FragmentMyBroadcastsBinding
import zuper.features.shared.imageviewer.SharedImageViewerActivity

/**
 * Paged broadcast feed for the current user. It shares one HistoryViewModel with the other
 * broadcast list through the activity.
 */
class MyBroadcastsFragment : BaseFragment(R.layout.fragment_my_broadcasts), AttachmentClickListener, ActionListener {
    private val binding by fragmentViewBinding(FragmentMyBroadcastsBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * Comes from the activity's ViewModelProvider, so its page state outlives this fragment's view
     * and is the instance other fragments of the same activity receive.
     */
    lateinit var viewModel: HistoryViewModel
    lateinit var adapter: FeedAdapter


    private fun setClickListeners() {
        binding.errorLayout.retryButton.setOnClickListener(retryClickListener)
        binding.errorLayout.offlineRetryButton.setOnClickListener(retryClickListener)
    }

    private fun observeBroadcasts() {
        // Binding to viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second observer to the old one.
        viewModel.pagesLiveData.observe(
            viewLifecycleOwner,
            Observer { t ->
                val result = t ?: return@Observer
                binding.setResource(result)
                // For example, a SUCCESS for page 1 clears the adapter and then adds its items,
                // while a later SUCCESS for page 2 skips the reset and appends. Any other status
                // changes only what setResource shows.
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
        // The page count is read from the view model on every call rather than captured once, so
        // it follows the latest response.
        adapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                return viewModel.getTotalPages()
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }

        })
        // The requested page is not returned here; its result arrives later through pagesLiveData.
        adapter.setLoadMoreListener { page ->
            viewModel.loadPage(page, preferencesHelper.userId)
        }
        binding.recyclerView.adapter = adapter
    }

    override fun onBackClicked() {
        viewModel.loadPage(1, preferencesHelper.userId)
    }

    override fun getScreenName(): String {
        return "BROADCAST_HISTORY_SENT"
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

    /**
     * The image view must have a transition name or the !! throws. The same name goes to the
     * viewer so the shared-element animation can match both ends.
     */
    override fun onAttachmentClick(position: Int, imageUrl: String, sharedImageView: ImageView) {
        val intent: Intent = SharedImageViewerActivity.newIntent(
            context,
            imageUrl,
            ViewCompat.getTransitionName(sharedImageView)
        )
        val activityOptions: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(),
            sharedImageView,
            ViewCompat.getTransitionName(sharedImageView)!!
        )
        startActivity(intent, activityOptions.toBundle())
    }

    override fun onExternalLink(link: String) {
        val intent = AppUtils.openUrlIntent(link)

        // startActivity throws ActivityNotFoundException when no app handles the URL, so it is
        // called only after the intent resolves.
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
        // viewModel must be set before the observer reads it. setupRecyclerView must create the
        // adapter before observeBroadcasts, or a delivered result would touch an uninitialised
        // lateinit.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
            HistoryViewModel::class.java
        )
        setClickListeners()

        setupRecyclerView()
        observeBroadcasts()
    }
}
