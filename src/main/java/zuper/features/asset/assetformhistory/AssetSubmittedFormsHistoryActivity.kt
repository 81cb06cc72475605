/*
 * Shows a paged, pull-to-refresh list of the forms submitted for one asset, whose uid comes from
 * the intent extra that newIntent sets. onCreate gets the view model, sets up the toolbar,
 * listeners, list and observer, then asks for page 1. Load-more, swipe refresh and back clicks all
 * request pages through the same loadSubmittedForms call. Every result returns through a single
 * observer, which either replaces or extends the list or reports the failure to the adapter.
 * Tapping a row opens a bottom sheet that links to the submitter or the job.
 */
package zuper.features.asset.assetformhistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import pagination.PageInfo
import ui.base.BaseActivity
import view.binding.viewBinding
import javax.inject.Inject
import navigation.NavigationDestination
import navigation.Navigator
import resource.ResourceStatus
import submittedforms.FormActionsBottomSheet
import zuper.features.asset.R
import zuper.features.asset.databinding.ActivityAssetSubmittedFormsHistoryBinding

class AssetSubmittedFormsHistoryActivity : BaseActivity(R.layout.activity_asset_submitted_forms_history) {

    private lateinit var viewModel: SubmittedFormsViewModel
    private val binding by viewBinding(ActivityAssetSubmittedFormsHistoryBinding::bind)
    /**
     * The adapter's own callback gets a user uid and opens that user's detail screen.
     */
    private val adapter: SubmittedFormsAdapter by lazy {
        SubmittedFormsAdapter { userUid ->
            startActivity(navigator.createIntent(NavigationDestination.UserDetail(userUid)))
        }
    }
    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: Navigator

    /**
     * This throws on first access if the extra is missing, which happens during onCreate's first
     * load, so the screen must be started with newIntent.
     */
    private val assetUid by lazy { intent.getStringExtra(ARGS_ASSET_UID) ?: throw IllegalArgumentException("asset uid is mandatory") }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupRecyclerView() {
        adapter.setLoadMoreEnabled(true)
        adapter.setLoadMoreListener { page ->
            loadPage(page)
        }
        // getTotalPages reads the view model, so viewModel must be assigned before the adapter
        // asks for it; onCreate assigns it before calling setupRecyclerView.
        adapter.setPageInfo(object : PageInfo {
            override fun getVisibleThreshold(): Int {
                return 2
            }

            override fun getTotalPages(): Int {
                return viewModel.totalPages()
            }
        })
        adapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(baseAdapter: PagedRecyclerAdapter<*>, position: Int) {
                // The cast and !! assume the tapped position holds an item of this adapter; a null
                // item throws here.
                val item = (baseAdapter as SubmittedFormsAdapter).getItem(position)!!
                FormActionsBottomSheet(
                    item = item,
                    isAssetInspectionHistory = true,
                    jumpToUserProfile = { uid ->
                        startActivity(navigator.createIntent(NavigationDestination.UserDetail(uid)))
                    },
                    jumpToJobDetail = { jobUid ->
                        startActivity(navigator.createIntent(NavigationDestination.JobDetail(jobUid)))
                    }
                ).show(supportFragmentManager, "AssetSubmittedFormBottomSheet")
            }
        })
        binding.recyclerView.apply {
            // Turning off the item animator means resetting and appending pages does not run item
            // change animations.
            itemAnimator = null
            adapter = this@AssetSubmittedFormsHistoryActivity.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

    private fun loadPage(page: Int) {
        viewModel.loadSubmittedForms(page, assetUid)
    }

    private fun setupListeners() {
        binding.swipeRefreshLayout.setOnRefreshListener { refreshForms() }
        binding.errorLayout.primaryButton.setOnClickListener(retryClickListener())
        binding.errorLayout.secondaryButton.setOnClickListener(retryClickListener())
    }

    private fun refreshForms() {
        viewModel.loadSubmittedForms(1, assetUid)
    }

    private fun setupObservers() {
        viewModel.submittedForms().observe(this) { resource ->
            resource?.let {
                binding.setResource(resource)
                // The spinner is cleared on every non-null emission, whatever its status, so a
                // failed refresh does not leave it spinning.
                if (binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing = false
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        // A first-page result replaces the current list, which covers both a swipe
                        // refresh and a back-click reload. The adapter is cleared only if it
                        // already holds items, and then the page is added.
                        if (resource.page == 1) {
                            if (adapter.isEmpty2().not()) {
                                adapter.reset()
                            }
                        }
                        // nextPage runs before addItems on every success, so the adapter's page
                        // state moves forward with each page it receives.
                        adapter.nextPage()
                        adapter.addItems(resource.data, false)
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        // Offline errors and other errors pass different codes to the adapter's
                        // failure handling.
                        adapter.onLoadFailed(3)
                    }
                    ResourceStatus.ERROR -> {
                        adapter.onLoadFailed(2)
                    }
                    else -> {
                        //  No-op
                    }
                }
            }
        }
    }

    override fun getScreenName() = "ASSET_INS_FORM_HISTORY"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this activity through the injected factory.
        viewModel = ViewModelProvider(this, appViewModelFactory).get(SubmittedFormsViewModel::class.java)

        setupToolbar()
        setupListeners()
        setupRecyclerView()
        setupObservers()

        viewModel.loadSubmittedForms(1, assetUid)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home navigates back, and super's result is still returned.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun showsBackButton() = true

    override fun onBackClicked() {
        super.onBackClicked()
        // After the base back handling, page 1 is requested again, which resets the list when it
        // arrives.
        viewModel.loadSubmittedForms(1, assetUid)
    }

    companion object {
        private const val ARGS_ASSET_UID = "ARGS_ASSET_UID"

        /**
         * This is the only shown way to supply the asset uid that the screen requires.
         */
        fun newIntent(context: Context, assetUid: String) =
            Intent(context, AssetSubmittedFormsHistoryActivity::class.java).apply {
                putExtra(ARGS_ASSET_UID, assetUid)
            }
    }
}
