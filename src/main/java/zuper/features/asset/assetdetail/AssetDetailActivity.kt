/*
 * Shows one asset in a two-tab pager, with details and that asset's jobs, and offers menu actions
 * to save or email the asset card or view its code image. onCreate reads the asset UID from the
 * launching intent and passes it to both view models: AssetDetailViewModel loads the asset, and
 * ContractDetailViewModel's job filter is narrowed to the same UID. Each asset-details emission is
 * bound to the layout and, on success, sets the toolbar title. The menu actions read the UID and
 * the loaded asset back from AssetDetailViewModel, so card actions do nothing until the category
 * code has arrived.
 */
package zuper.features.asset.assetdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import ui.base.BaseActivity
import app.auth.factories.ContractDetailViewModel
import detail.AssetDetailViewModel
import detail.JobDetails
import app.chat.FragmentTabAdapter
import javax.inject.Inject
import app.intent.NavigationResolver
import res.Ids
import res.Layouts
import res.Menus
import res.Strings
import resource.Resource
import resource.ResourceStatus
import tabs.AssetDetailsFragment
import fragments.ContractJobsFragment
import view.binding.activityViewBinding
import zuper.features.asset.assetcard.AssetCardActivity
import zuper.features.asset.databinding.ActivityAssetDetailBinding
import zuper.features.shared.imageviewer.ImageViewerActivity

class AssetDetailActivity : BaseActivity(Layouts.activity_asset_detail) {

    /**
     * Field injection must happen before onCreate reads this factory; reading a lateinit that is
     * not yet set throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationResolver: NavigationResolver

    private lateinit var viewModel: AssetDetailViewModel

    private val binding by activityViewBinding(ActivityAssetDetailBinding::bind)

    /**
     * Both tab fragments are created once in setupViews and are handed only to the tab adapter.
     */
    private lateinit var assetDetailsFragment: AssetDetailsFragment
    private lateinit var assetJobsFragment: ContractJobsFragment

    override fun getScreenName(): String = "ASSET_DETAIL"

    override fun shouldTrackScreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models come from providers scoped to this activity, so they survive
        // configuration changes along with it.
        viewModel = ViewModelProviders.of(this, appViewModelFactory).get(AssetDetailViewModel::class.java)
        setupViews()
        observeViewModel()

        // Only createIntent sets this extra, so launching the activity any other way crashes here.
        val assetUid = intent.getStringExtra(ASSET_ID) ?: throw IllegalArgumentException("Asset UID can't be null")
        // The UID is handed over through start before refresh runs at the end of onCreate.
        viewModel.start(assetUid)
        // The jobs tab pages the jobs of the activity's ContractDetailViewModel, here those of this asset.
        ViewModelProviders.of(this, appViewModelFactory).get(ContractDetailViewModel::class.java).run {
            // The filter is narrowed to this asset before loadJobs, so even the first request,
            // page 1, is restricted.
            jobSortAndFilter.assetUid = assetUid
            loadJobs(1, jobSortAndFilter)
        }
        analyticsService.track("view_asset_detail") {
            putString("asset_uid", assetUid)
        }
        viewModel.refresh()
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        assetDetailsFragment = AssetDetailsFragment()
        assetJobsFragment = ContractJobsFragment()
        val adapter = FragmentTabAdapter(supportFragmentManager)
        adapter.addFragment(assetDetailsFragment, getString(Strings.details))
        adapter.addFragment(assetJobsFragment, getString(Strings.jobs))
        binding.viewPager.adapter = adapter
        // There are two tabs, so a limit of 2 keeps both fragments alive once they have been
        // created.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun observeViewModel() {
        // The observer is tied to this activity's lifecycle and receives every status, not only
        // success.
        viewModel.assetDetails.observe(this) { res -> updateTitle(this, res) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(Menus.menu_asset_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
            }
            item.itemId == Ids.action_save_as_pdf -> {
                analyticsService.track("asset_detail_save_as_pdf")
                // Both card actions need a non-empty UID and category code; while the asset is
                // still loading, the tap is only tracked.
                if (!viewModel.assetUid.isNullOrEmpty() && !viewModel.asset?.assetCategory?.code.isNullOrEmpty()) {
                    val intent = AssetCardActivity.Launcher.createSaveAsPdfIntent(applicationContext,
                            viewModel.assetUid!!,
                            viewModel.asset?.assetCategory?.code!!
                    )
                    startActivity(intent)
                }
            }
            item.itemId == Ids.action_share_via_email -> {
                analyticsService.track("asset_detail_share_via_email")
                if (!viewModel.assetUid.isNullOrEmpty() && !viewModel.asset?.assetCategory?.code.isNullOrEmpty()) {
                    val intent = AssetCardActivity.Launcher.createShareViaEmailIntent(applicationContext,
                            viewModel.assetUid!!,
                            viewModel.asset?.assetCategory?.code!!,
                            viewModel.asset?.assetName,
                            viewModel.asset?.assetCode,
                            viewModel.asset?.customer?.customerEmail
                    )
                    startActivity(intent)
                }
            }
            item.itemId == Ids.action_save_barcode -> {
                analyticsService.track("asset_detail_save_barcode")
                if (!viewModel.assetUid.isNullOrEmpty()) {
                    // The asset UID fills the format argument of the code-image URL string.
                    val url = getString(Strings.qr_code_url, viewModel.assetUid)
                    // The "qr.url" system property (e.g. http://127.0.0.1:8091/) puts a local code-image server in place of the string's.
                    val intent = ImageViewerActivity.createIntent(this, System.getProperty("qr.url")?.let { url.replaceFirst(Regex("^\\w+://[^/]+/"), it) } ?: url)
                    startActivity(intent)
                }
            }
        }
        // Every branch falls through to the superclass result, so handled items are not reported
        // as consumed here.
        return super.onOptionsItemSelected(item)
    }

    companion object {

        private const val ASSET_ID = "ASSET_ID"

        fun createIntent(context: Context, assetId: String) = Intent(context, AssetDetailActivity::class.java).apply {
            putExtra(ASSET_ID, assetId)
        }

        /**
         * Declared in the companion and given the activity explicitly, so it reaches the private
         * binding without capturing any state of its own.
         */
        private fun updateTitle(activity: AssetDetailActivity, resource: Resource<*>) {
            // The binding receives every resource, including loading and error states, before the
            // status check.
            activity.binding.setViewModel(resource)
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // With no action bar, the title update is skipped and the binding update above
                    // still stands.
                    val actionBar = activity.supportActionBar ?: return
                    val job = resource.data as JobDetails?
                    val assetName = job?.asset?.assetCode
                    actionBar.setTitle(activity.getString(Strings.asset_title, assetName))
                }
                else -> {}
            }
        }
    }
}
