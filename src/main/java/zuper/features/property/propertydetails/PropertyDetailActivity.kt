/*
 * Shows one property's detail screen: it reads a property id extra, asks the view model to load
 * it, and renders each successful result into a collapsing header and a list of sections. onCreate
 * sets up the view model, toolbar and observer before loadProperty runs, so every LiveData
 * emission reaches handleViewState, which stores the PropertyDetail and rebuilds the list through
 * bindProperty. The stored propertyDetail is state that the job-count link, adding attachments and
 * the reload after adding all depend on; before the first success those actions do nothing.
 * Callbacks from list sections, the map item, custom fields and file picks become intents built by
 * navigator, AppUtils or ImageViewerActivity, and tapped files either open from local storage or
 * are queued as a DownloaderJob.
 */
package zuper.features.property.propertydetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterItem
import listadapter.DiffableList
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evernote.android.job.JobManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import view.binding.activityViewBinding
import app.chat.FileCallback
import app.customfield.CustomFieldListener
import app.download.DownloaderJob
import app.helpers.AppUtils
import app.intent.NavigationResolver
import app.intent.ViewIntent as Screen
import app.jobs2.JobSortAndFilter
import resource.Resource
import resource.ResourceStatus
import app.property.PropertyDetail
import app.property.PropertyAttachment
import app.property.ui.AttachmentsAdapter
import app.property.ui.CustomFieldsAdapter
import app.property.ui.CustomersAdapter
import app.property.ui.PropertyDetailAdapter
import app.property.ui.PropertyMapItem
import app.dialogs.AttachmentsDialog
import app.dialogs.CustomerSelectionDialog
import app.helpers.FileUtils
import utils.ToastUtils
import features.propertydetails.PropertyDataWrapper
import features.propertydetails.PropertyDetailViewModel
import javax.inject.Inject
import ui.base.BaseActivity
import zuper.features.property.R
import zuper.features.property.databinding.ActivityPropertyDetailBinding
import zuper.features.property.propertydetails.propertyattachment.PropertyNewAttachmentActivity
import zuper.features.shared.imageviewer.ImageViewerActivity
import java.io.File

/**
 * Implements the section listener interfaces itself, so bindProperty can hand `this` to each
 * adapter as its callback target.
 */
class PropertyDetailActivity : BaseActivity(R.layout.activity_property_detail), AttachmentsAdapter.AttachmentActionListener, FileCallback, PropertyMapItem.OnAddressClickListener, CustomFieldListener {
    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver
    /**
     * Created in onCreate, and created again in onPhotoTaken if it is null at that point.
     */
    private var jobManager: JobManager? = null
    private val binding by activityViewBinding(ActivityPropertyDetailBinding::bind)
    private lateinit var viewModel: PropertyDetailViewModel
    /**
     * Last detail from a SUCCESS result; null until then, so the actions that check it are no-ops
     * during loading or after an error.
     */
    private var propertyDetail: PropertyDetail? = null
    /**
     * Makes the app bar expand automatically only on the first bind, so later reloads leave the
     * user's scroll position alone.
     */
    private var headerExpanded: Boolean = false
    /**
     * Kept so bindProperty can remove the previous listener before adding a new one; otherwise
     * each reload would stack another listener holding an older detail.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Only used for the analytics event; loadProperty reads the extra again itself.
     */
    private var propertyId: String? = null
    /**
     * The single list adapter; bindProperty clears it and refills it on every successful load.
     */
    private val adapter = DiffableList<AdapterItem>()
    private fun getJobCountText(jobCount: Int): String {
        // Plural resource lookup: a count of 1 picks the singular form and 3 picks the plural,
        // with the count also passed as the format argument.
        return resources.getQuantityString(R.plurals.plural_scheduled_jobs, jobCount, jobCount)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.elevation = 0f
        binding.list.also {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = adapter
        }
        binding.statesLayout.retryButton.setOnClickListener(retryClickListener())
        binding.statesLayout.offlineRetryButton.setOnClickListener(retryClickListener())
        // The header starts collapsed while nothing is loaded; bindProperty expands it once data
        // arrives.
        binding.appBar.setExpanded(false)
        // ORs the underline flag into the existing flags, so the job count looks like a link
        // without losing other paint settings.
        binding.textJobCount.paintFlags = binding.textJobCount.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.textJobCount.setOnClickListener(::onJobCountClick)
    }

    private fun onJobCountClick(view: View) {
        val detail = propertyDetail
        // Passes the visible count text along as the label; openScheduledJobs does nothing while
        // propertyDetail is null.
        openScheduledJobs(detail?.propertyName, binding.textJobCount.text.toString())
    }

    private fun loadProperty() {
        // Without the extra, nothing is requested and the screen stays in its initial state.
        val propertyId = this.intent.getStringExtra("PROPERTY_ID")
        propertyId?.let {
            viewModel.loadPropertyDetail(propertyId)
        }
    }

    private fun openFile(file: File, extension: String) {
        val openFileIntent = AppUtils.openFileIntent(this, file, extension)
        // Checking for a handler first avoids starting an intent that no installed app can
        // resolve; the user gets a toast instead.
        if (openFileIntent.resolveActivity(packageManager) != null) {
            startActivity(openFileIntent)
        } else {
            ToastUtils.show(this, getString(R.string.all_no_file_open_msg), Toast.LENGTH_SHORT)
        }
    }

    private fun bindProperty(wrapper: PropertyDataWrapper) {
        val detail = wrapper.propertyDetail
        // The same drawable is used for placeholder and error, so a missing or failing image still
        // shows the default picture.
        Glide.with(this)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .error(R.drawable.property_placeholder)
                    .placeholder(R.drawable.property_placeholder)
                    .centerCrop()
            )
            .load(detail.propertyImage).into(binding.headerImage)
        val imageUrl = detail.propertyImage
        // The click is only wired when a URL exists, because onPhotoClick asserts the image is
        // non-null.
        if (!imageUrl.isNullOrBlank()) {
            binding.headerImage.setOnClickListener { view -> onPhotoClick(detail, view) }
        }

        binding.subtitle.text = detail.propertyName
        // Hides the job-count link when the property has no jobs.
        binding.textJobCount.visibility = if (detail.noOfJobs > 0) View.VISIBLE else View.GONE
        binding.textJobCount.text = getJobCountText(detail.noOfJobs)

        // Both values are captured by the offset listener below and start fresh on every bind.
        var isShown = true
        var scrollRange = -1
        binding.propertyHeader.visibility = View.VISIBLE
        if (!headerExpanded) {
            binding.appBar.setExpanded(true)
            headerExpanded = true
        }

        // Shows the property name in the toolbar only while the header is fully collapsed
        offsetListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
        // Example: with scrollRange 300, an offset of -300 gives 0, so the bar is fully collapsed
        // and shows name and job count; an offset of -120 gives 180, so the title is blanked once
        // and isShown stops it being reset on every later callback.
        val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (scrollRange == -1) {
                // Read on the first callback rather than at bind time, after the app bar has been
                // laid out.
                scrollRange = appBarLayout?.totalScrollRange!!
            }

            if (scrollRange + verticalOffset == 0) {
                supportActionBar?.title = detail.propertyName
                supportActionBar?.subtitle = getJobCountText(detail.noOfJobs)
                isShown = true
            } else if (isShown) {
                supportActionBar?.title = " "
                supportActionBar?.subtitle = " "
                isShown = false
            }
        }
        offsetListener = listener
        binding.appBar.addOnOffsetChangedListener(listener)

        // Sections are always added in this order: detail, map, customers if any, attachments,
        // then custom fields if any.
        adapter.clear()

        adapter.add(
            PropertyDetailAdapter(
                detail
            )
        )
        adapter.add(
            PropertyMapItem(
                this, detail.propertyAddress
                , this
            )
        )

        // The customers section is added only for a non-empty list; a tap on one customer and a
        // pick from the selection dialog both lead to onCustomerClicked.
        detail.propertyCustomers.let {
            if (!it.isNullOrEmpty()) {
                adapter.add(
                    CustomersAdapter(
                        resources.getIntArray(R.array.flat_colors), it,
                        { customerUid ->
                            onCustomerClicked(customerUid)
                        }
                    ) { customers ->
                        CustomerSelectionDialog.newInstance(customers) { customerUid -> onCustomerClicked(customerUid) }.show(supportFragmentManager, null)
                    }
                )
            }
        }

        // Always added; a null attachment list becomes an empty one.
        adapter.add(
            AttachmentsAdapter(this, Glide.with(this), detail.attachments
                    ?: emptyList(), this, this)

        )
        wrapper.groups?.let {
            if (it.isNotEmpty()) {
                // Passes a mutable copy of the groups to the adapter rather than the wrapper's
                // map.
                val group = it.toMutableMap()
                adapter.add(
                    CustomFieldsAdapter(this, group, this)
                )
            }
        }
    }

    private fun onPhotoClick(detail: PropertyDetail, view: View) {
        startActivity(ImageViewerActivity.createIntent(this, detail.propertyImage!!))
    }

    private fun observeViewModel() {
        viewModel.propertyDetailLiveData.observe(this, Observer {
            handleViewState(it)
        })
    }

    private fun handleViewState(resource: Resource<PropertyDataWrapper>?) {
        if (resource != null) {
            // Cast to Resource<Any> so the layout binding can show the loading, error and offline
            // views for any resource type.
            binding.viewModel = resource as Resource<Any>
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS with null data leaves whatever was bound before unchanged.
                    resource.data?.also {
                        propertyDetail = it.propertyDetail
                        bindProperty(it)
                    }
                }
                ResourceStatus.ERROR, ResourceStatus.OFFLINE_ERROR -> {
                    // On error only the toolbar title changes; the retry buttons set up in
                    // setupToolbar handle recovery.
                    supportActionBar?.title = getString(R.string.property_detail_error_title)
                }

                else -> {
                }
            }
        }
    }

    override fun onUrlClicked(url: String) {
        val openFileIntent = AppUtils.openUrlIntent(url)
        if (openFileIntent.resolveActivity(packageManager) != null) {
            startActivity(openFileIntent)
        }
    }

    override fun onInvoiceClicked(invoiceUid: String) {
        startActivity(navigator.createIntent(Screen.InvoiceSend(invoiceUid, true)))
    }

    /**
     * Opens the job list filtered to this property, sorted by scheduled start time ascending, with
     * assignee and status filters cleared; numberString is the displayed count text.
     */
    fun openScheduledJobs(propertyName: String?, numberString: String?) {
        val detail = propertyDetail
        if (detail != null) {
            val sortAndFilter = JobSortAndFilter()
            sortAndFilter.sortBy = ("scheduled_start_time")
            sortAndFilter.sortOrder = ("ASC")
            sortAndFilter.propertyUid = (detail.propertyUid)
            sortAndFilter.assigneeUid = null
            sortAndFilter.status = null

            startActivity(navigator.createIntent(Screen.FilterChanged(sortAndFilter, propertyName, numberString)))
        }
    }

    // Opens the file if it was already downloaded, otherwise queues a download unless one is pending
    override fun onPhotoTaken(filePath: String) {
        super.onPhotoTaken(filePath)
        // Takes the last path segment as the file name, e.g. "docs/plan.pdf" gives "plan.pdf".
        val fileName = filePath.split("/")
        val completeFileName = fileName[fileName.size - 1]

        val file = FileUtils.getStorageDir(this, "/Acme Ops/Media/Acme Ops Documents")
        // Local path where the file is expected, and where a scheduled download is written.
        val path = file.absolutePath + "/" + completeFileName
        val fileCreated = File(path)
        if (fileCreated.exists()) {
            val extension = AppUtils.getExtension(completeFileName)

            if (extension != null) {
                openFile(fileCreated, completeFileName)
            }
        } else {
            // When the manager is null it is only created here, so no download is queued in this
            // branch.
            if (jobManager == null) {
                jobManager = JobManager.create(this)
            } else {
                var isJobExist = false
                val jobRequests =
                    jobManager!!.getAllJobRequestsForTag("DOWNLOAD_FILE")
                // A download counts as pending when a DOWNLOAD_FILE job has a non-empty TAG extra
                // equal to this file name.
                for (jobRequest in jobRequests) {
                    if (!TextUtils.isEmpty(
                            jobRequest.extras.getString(
                                "TAG",
                                null
                            )
                        ) && jobRequest.extras.getString("TAG", null) == completeFileName
                    ) {
                        isJobExist = true
                        break
                    }
                }

                if (!isJobExist) {
                    // The job gets the source path, the local destination and the file name, which
                    // later serves as the duplicate check.
                    DownloaderJob.buildJob(filePath, path, completeFileName).schedule()

                    ToastUtils.showText(this, this.resources.getString(R.string.task_added), Toast.LENGTH_SHORT)
                } else {
                    ToastUtils.showText(this, this.resources.getString(R.string.file_exist), Toast.LENGTH_SHORT)
                }
            }
        }
    }

    override fun onVideoRecorded(filePath: String) {
        super.onVideoRecorded(filePath)
        startActivity(navigator.createIntent(Screen.FileOpened(filePath)))
    }

    override fun onEstimateClicked(estimateUid: String) {
        startActivity(navigator.createIntent(Screen.EstimateSend(estimateUid)))
    }

    override fun onImagePicked(filePath: String) {
        super.onImagePicked(filePath)
        startActivity(navigator.createIntent(Screen.FileOpened(filePath)))
    }

    override fun onImageClicked(url: String) {
        startActivity(ImageViewerActivity.createIntent(this, url))
    }

    override fun onVideoPicked(filePath: String) {
        super.onVideoPicked(filePath)
        // Picked videos go through the same open-or-download path as taken photos.
        onPhotoTaken(filePath)
    }

    override fun onLocationSelected(lng: LatLng?, propertyAddress: String) {
        // With coordinates, the map intent labels the pin with the address; without them it
        // searches for the address text.
        val intent = lng?.let { AppUtils.mapIntentWithLabel(it.latitude, lng.longitude, propertyAddress) }
                ?: AppUtils.mapIntentForQuery(propertyAddress)

        // Shows a toast instead of starting the intent when no map app can handle it.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.show(this, getString(R.string.no_map_app_found), Toast.LENGTH_SHORT)
        }
    }

    override fun onJobClicked(jobUid: String) {
        startActivity(navigator.createIntent(Screen.JobRef(jobUid, null, null)))
    }

    override fun onAddAttachmentClick() {
        val property = propertyDetail
        if (property != null) {
            // 911 is the request code checked in onActivityResult
            startActivityForResult(PropertyNewAttachmentActivity.createIntent(this, property.propertyUid), 911)
        }
    }

    override fun onCustomerClicked(customerUid: String) {
        startActivity(navigator.createIntent(Screen.CustomerOpened(customerUid)))
    }

    override fun onViewAllAttachments(attachments: List<PropertyAttachment>) {
        AttachmentsDialog.newInstance(attachments).show(supportFragmentManager, null)
    }

    override fun onBackClicked() {
        // Reloads the detail using the id from the launch intent.
        loadProperty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads only when the add-attachment screen reports RESULT_OK, so a cancelled add does
        // not trigger a fetch.
        if (requestCode == 911 && resultCode == Activity.RESULT_OK) {
            val property = propertyDetail
            if (property != null) {
                viewModel.loadPropertyDetail(property.propertyUid)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model must exist before observeViewModel and loadProperty run below.
        viewModel = ViewModelProvider(this, appViewModelFactory).get(PropertyDetailViewModel::class.java)

        jobManager = JobManager.create(this)

        setupToolbar()

        propertyId = intent.getStringExtra("PROPERTY_ID")


        analyticsService.track("view_property_detail") {
            // Sends an empty string when the extra is missing, so the event is still tracked.
            putString("property_uid", propertyId ?: "")
        }


        // Observing before loadProperty means the first emission from the load is handled.
        observeViewModel()

        loadProperty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow acts like the system back button.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPickCancelled(filePath: String) {
        super.onPickCancelled(filePath)
        // After a cancelled pick, the given path is shown in the image viewer.
        startActivity(ImageViewerActivity.createIntent(this, filePath))
    }

    override fun onAttachmentClicked(url: String) {
        // The intent is built from the application context and the navigator, then checked for a
        // handler like the other file opens.
        val openFileIntent = AppUtils.openAttachmentIntent(applicationContext, navigator, url)
        if (openFileIntent.resolveActivity(packageManager) != null) {
            startActivity(openFileIntent)
        } else {
            ToastUtils.show(applicationContext, getString(R.string.all_no_file_open_msg), Toast.LENGTH_SHORT)
        }
    }

    override fun getScreenName(): String = "PROPERTY_DETAIL"

    companion object Launcher {

        /**
         * Puts the id under the same "PROPERTY_ID" key that onCreate and loadProperty read.
         */
        fun newIntent(context: Context, propertyId: String): Intent {
            return Intent(context, PropertyDetailActivity::class.java).also {
                it.putExtra("PROPERTY_ID", propertyId)
            }
        }
    }
}
