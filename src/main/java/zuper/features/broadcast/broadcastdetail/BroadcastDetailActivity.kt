/*
 * Loads one broadcast by its uid through BroadcastDetailViewModel and shows its content, creator,
 * date, image and an optional action button. onCreate sets up the toolbar and listeners, starts
 * observing the view model and then requests the broadcast. Each Resource from the view model goes
 * into the binding; on SUCCESS, bindBroadcast fills the views and stores the action's type and
 * target in fields that onClick reads later. For an important broadcast opened from a
 * notification, its uid is appended to a comma-separated preference list of shown important ids.
 */
package zuper.features.broadcast.broadcastdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.broadcast.injection.BroadcastDetailViewModel
import app.common.DateUtils2
import app.helpers.AppUtils
import app.helpers.RelativeTimeFormatter
import broadcastresources.BroadcastLayouts
import app.ids.ui.BroadcastStrings
import app.intent.NavigationResolver
import app.intent.ViewIntent
import broadcast.Broadcast
import broadcastbinding.BroadcastDetailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseActivity
import view.binding.activityViewBinding
import zuper.features.shared.imageviewer.SharedImageViewerActivity
import java.util.Date
import javax.inject.Inject

class BroadcastDetailActivity : BaseActivity(BroadcastLayouts.activity_broadcast_detail), View.OnClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: NavigationResolver
    private lateinit var viewModel: BroadcastDetailViewModel
    /**
     * targetType, targetId and broadcast are written by bindBroadcast and read by onClick; they
     * stay null until a successful load.
     */
    private var targetType: String? = null
    private var targetId: String? = null
    private var broadcast: Broadcast? = null

    // Use delegated ViewBinding
    private val binding: BroadcastDetailBinding by activityViewBinding(BroadcastDetailBinding::bind)

    /**
     * Read from the launch intent on first use; if the extra is missing it is null and
     * requestBroadcast does nothing.
     */
    private val broadcastUid by lazy { intent.getStringExtra(KEY_BROADCAST_UID) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider returns the same view model for this activity across configuration
        // changes, so an in-progress load is not lost.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BroadcastDetailViewModel::class.java)

        setupToolbar()
        setupClickListeners()
        observeViewModel()
        requestBroadcast()
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // After the base handling runs, the broadcast is requested again.
        requestBroadcast()
    }

    override fun getScreenName(): String = "BROADCAST_DETAIL"

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    private fun requestBroadcast() {
        // With no uid, no loading state is set and no request is made.
        broadcastUid?.let { uid ->
            // The binding shows this loading resource until the detail observer delivers the
            // next one.
            binding.setResource(Resource.loading(null))
            viewModel.loadBroadcastDetail(uid)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(BroadcastStrings.broadcast_detail_title)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupClickListeners() {
        binding.actionButton.setOnClickListener(this@BroadcastDetailActivity)
        binding.attachmentImage.setOnClickListener(this@BroadcastDetailActivity)
        binding.actions.primary.setOnClickListener(clickListener)
        binding.actions.secondary.setOnClickListener(clickListener)
    }

    private fun observeViewModel() {
        // Every resource reaches the binding first, so loading and error states are shown through
        // it without extra code here.
        viewModel.detail.observe(this@BroadcastDetailActivity) { resource: Resource<Broadcast> ->
            binding.setResource(resource)
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    val broadcast = resource.data
                    // A SUCCESS with null data is turned into an error resource carrying the
                    // load-error message.
                    broadcast?.let { bindBroadcast(it) } ?: binding.setResource(Resource.error(getString(BroadcastStrings.broadcast_load_error), null))
                }
                else -> {

                }
            }
        }
    }

    private fun bindBroadcast(broadcast: Broadcast) {
        this.broadcast = broadcast
        val broadcastType = broadcast.broadcastType
        if (broadcastType != null) {
            val important = broadcastType.important
            if (isStartedFromNotification() && important) {
                val unReadBroadcasts = preferencesHelper.getShownImportantBroadcastIds()
                // For example, a stored "a1" and uid "b2" become "a1,b2"; a null or empty stored
                // value is replaced by "b2" alone.
                if (unReadBroadcasts != null && !TextUtils.isEmpty(unReadBroadcasts)) {
                    preferencesHelper.setShownImportantBroadcastIds(unReadBroadcasts + "," + broadcastUid)
                } else {
                    preferencesHelper.setShownImportantBroadcastIds(broadcastUid)
                }
            }
        }

        // Set creator avatar
        Glide.with(this@BroadcastDetailActivity)
            .load(broadcast.createdBy.profilePicture)
            .into(binding.image)

        // Set broadcast content
        binding.contentText.text = broadcast.broadcastContent

        // Set creator info
        binding.creatorName.text = broadcast.createdBy.fullName
        binding.creatorRole.text = broadcast.createdBy.designation

        // Set created date
        if (broadcast.createdDate != null) {
            // A date that cannot be converted hides the date view instead of failing the whole
            // bind.
            try {
                val date: Date = DateUtils2.toLocalDateTime(broadcast.createdDate)
                binding.createdDateText.text = RelativeTimeFormatter.formatRelativeTime(binding.root.context, date)
                binding.createdDateText.visibility = View.VISIBLE
            } catch (e: Exception) {
                binding.createdDateText.visibility = View.GONE
            }
        } else {
            binding.createdDateText.visibility = View.GONE
        }

        // Set attachment
        if (!TextUtils.isEmpty(broadcast.broadcastImage)) {
            Glide.with(this@BroadcastDetailActivity)
                .load(broadcast.broadcastImage)
                .apply(RequestOptions().fitCenter())
                .into(binding.attachmentImage)
            binding.attachmentImage.visibility = View.VISIBLE
            // The broadcast uid becomes the transition name, which onClick reuses for the
            // shared-element animation.
            ViewCompat.setTransitionName(binding.attachmentImage, broadcast.broadcastUid)
        } else {
            binding.attachmentImage.visibility = View.GONE
        }

        // Show important badge if applicable
        if (broadcast.broadcastType?.important == true) {
            binding.importantBadge.visibility = View.VISIBLE
        } else {
            binding.importantBadge.visibility = View.GONE
        }

        // Set action button label by target type
        if (broadcast.broadcastAction != null && !TextUtils.isEmpty(broadcast.broadcastAction?.type)) {
            targetType = broadcast.broadcastAction?.type
            targetId = broadcast.broadcastAction?.redirectTo
            // Any other type leaves the button visible with its existing label, and onClick does
            // nothing for it.
            when (targetType) {
                "CUSTOMER" -> binding.actionButton.text = binding.actionButton.context.getString(BroadcastStrings.view_customer)
                "JOB" -> binding.actionButton.text = binding.actionButton.context.getString(BroadcastStrings.view_job)
                "EXTERNAL_LINK" -> binding.actionButton.text = binding.actionButton.context.getString(BroadcastStrings.open_link)
            }
        } else {
            // With no action or an empty type the button is hidden, so onClick never sees a null
            // targetType from it.
            binding.actionButton.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        var intent: Intent?
        when (v?.id) {
            binding.actionButton.id -> {
                when (targetType) {
                    "CUSTOMER" -> {
                        // Throws if the action had no redirectTo value.
                        intent = navigator.createIntent(ViewIntent.CustomerOpened(targetId!!))
                        startActivity(intent)
                    }
                    "JOB" -> {
                        intent = navigator.createIntent(ViewIntent.JobRef(targetId!!, null, null))
                        startActivity(intent)
                    }
                    "EXTERNAL_LINK" -> {
                        intent = AppUtils.openUrlIntent(targetId)
                        // The intent is started only when some app can handle it, avoiding
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
                    }
                }
            }
            binding.attachmentImage.id -> {
                // Open the image viewer with a shared element transition
                val imageUrl = broadcast?.broadcastImage
                // The same transition name goes to the viewer and to the animation options so both
                // sides of the shared-element transition match.
                val intent = SharedImageViewerActivity.newIntent(applicationContext, imageUrl, ViewCompat.getTransitionName(binding.attachmentImage))
                // The name exists only after bindBroadcast set it for a non-empty image, which is
                // also the only case where the image is visible to tap.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, binding.attachmentImage, ViewCompat.getTransitionName(binding.attachmentImage)!!)
                startActivity(intent, options.toBundle())
            }
        }
    }

    companion object BroadcastDetailLauncher {
        private const val KEY_BROADCAST_UID = "BROADCAST_UID"

        /**
         * Builds a launch intent for the broadcast detail screen.
         */
        fun createIntent(context: Context?, broadcastUid: String?): Intent = Intent(context, BroadcastDetailActivity::class.java).apply { putExtra(KEY_BROADCAST_UID, broadcastUid) }
    }
}
