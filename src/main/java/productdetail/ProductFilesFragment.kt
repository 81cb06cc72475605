/*
 * Shows a product's attached files in a list and opens or downloads them when the adapter reports
 * one. onViewCreated takes the ProductDetailViewModel shared with the host activity, creates a
 * JobManager, wires the retry buttons, builds the AttachmentAdapter with this fragment as every
 * callback, and then observes the view model state. Each Resource<Product> update is mirrored into
 * the binding state, and on success the product's files replace the adapter items. A file already
 * in the local documents folder is opened through a FileProvider content URI; otherwise a tagged
 * DownloaderJob is scheduled unless one for the same name is pending.
 */
package productdetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.LoadCallback
import app.chat.ResultCallback
import app.chat.Severity
import app.chat.ThumbnailCallback
import resource.Resource
import resource.ResourceStatus
import app.helpers.FileUtils
import app.helpers.AppUtils
import app.includes.AppColors
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.inventory.Product
import app.download.DownloaderJob
import app.lists.AttachmentAdapter
import logging.Logger
import app.resources2.LayoutIds2
import app.resources2.StringIds
import app.ui.binding3.FragmentProductFilesBinding
import app.estimate2.ProductDetailViewModel
import com.bumptech.glide.Glide
import com.evernote.android.job.JobManager
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.products.productdetail.ProductDetailActivity
import zuper.features.shared.imageviewer.SharedImageViewerActivity
import java.io.File
import javax.inject.Inject

class ProductFilesFragment : BaseFragment(LayoutIds2.PRODUCT_FILES), LoadCallback, ResultCallback,
        View.OnClickListener, ThumbnailCallback {

    /**
     * Injected factory used in onViewCreated to fetch the view model scoped to the host activity,
     * so sibling fragments see the same state.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated and read by observeViewModel, so it must be set before observation
     * starts.
     */
    lateinit var viewModel: ProductDetailViewModel
    @Inject
    lateinit var navigator: NavigationResolver
    /**
     * Null until setupRecyclerView runs, which is why handleProductResource reaches it only
     * through safe calls.
     */
    private var adapter: AttachmentAdapter? = null
    private val binding by fragmentViewBinding(FragmentProductFilesBinding::bind)
    /**
     * Created in onViewCreated and queried in onResult for pending downloads, so onResult must not
     * run before the view is created.
     */
    lateinit var jobManager: JobManager

    override fun getScreenName(): String = "PRODUCT_FILES"
    override fun isScreenTrackingEnabled(): Boolean = false

    private fun openFile(file: File, filename: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val directory = file.parentFile

        val directoryUri = FileProvider.getUriForFile(requireContext(),
                "com.example.android.manager.provider", directory)
        intent.setDataAndType(directoryUri, "resource/folder")
        // The read grant lets the receiving app open the content URI; assigning flags replaces any
        // flags set earlier.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val attachFile: Uri

        when {
            filename.endsWith(".doc") || filename.endsWith(".docx") -> {
                // Word document
                attachFile = FileProvider.getUriForFile(requireContext(),
                        "com.example.android.manager.provider", file)
                intent.setDataAndType(attachFile, "application/msword")
            }
            filename.endsWith(".pdf") -> {
                // PDF file
                attachFile = FileProvider.getUriForFile(requireContext(),
                        "com.example.android.manager.provider", file)
                intent.setDataAndType(attachFile, "application/pdf")
            }
            filename.endsWith(".ppt") || filename.endsWith(".pptx") -> {
                // Powerpoint file
                attachFile = FileProvider.getUriForFile(requireContext(),
                        "com.example.android.manager.provider", file)
                intent.setDataAndType(attachFile, "application/vnd.ms-powerpoint")
            }
            filename.endsWith(".xls") || filename.endsWith(".xlsx") || filename.endsWith(".csv") -> {
                // Excel file
                attachFile = FileProvider.getUriForFile(requireContext(),
                        "com.example.android.manager.provider", file)
                intent.setDataAndType(attachFile, "application/vnd.ms-excel")
            }
            filename.endsWith(".txt") -> {
                // Text file
                attachFile = FileProvider.getUriForFile(requireContext(),
                        "com.example.android.manager.provider", file)
                intent.setDataAndType(attachFile, "text/plain")
            }
            else -> {
                attachFile = FileProvider.getUriForFile(requireContext(),
                        "com.example.android.manager.provider", file)
                intent.setDataAndType(attachFile, "*/*")
            }
        }
        val packageManager = requireContext().packageManager
        // Checks that some app can handle the intent, because startActivity would otherwise throw
        // ActivityNotFoundException; with no handler, a toast is shown instead.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else
            Toast.makeText(context, getString(StringIds.NO_APP_FOR_FILE), Toast.LENGTH_SHORT).show()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed and the binding
        // is never touched afterwards.
        viewModel.state.observe(viewLifecycleOwner, Observer { this.handleProductResource(it) })
    }

    /**
     * Sets the binding state to the incoming resource first. On SUCCESS with a non-empty
     * productFiles list, the state becomes Resource.loading(null) and the adapter items are
     * replaced; with no files it becomes success(null). EMPTY maps to success(null) and ERROR to
     * error(null, null). Other statuses, and a SUCCESS whose product is null, keep the raw
     * resource.
     */
    private fun handleProductResource(resource: Resource<Product>?) {
        if (resource == null) return

        Logger.log("product resource " + resource.status)
        binding.state = resource
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                val product = resource.data
                if (product != null) {
                    val attachments = product.productFiles
                    if (attachments != null && !attachments.isEmpty()) {
                        binding.state = Resource.loading(null)
                        // Empties the adapter's current list in place before it is swapped for the
                        // new attachments.
                        val items = adapter?.items
                        items?.let{ itms ->
                            if (itms.size > 0) {
                                itms.clear()
                            }
                        }

                        adapter?.items = attachments
                        // The list is replaced wholesale, so the whole view is refreshed rather
                        // than individual rows.
                        adapter?.run { notifyDataSetChanged() }

                    } else
                        binding.state = Resource.success(null)
                }
            }
            ResourceStatus.EMPTY -> binding.state = Resource.success(null)
            ResourceStatus.ERROR -> binding.state = Resource.error(null, null)
            else -> {
            }
        }
    }

    private fun setupRecyclerView() {
        // Glide is tied to this fragment's lifecycle, and the fragment serves as the load, result
        // and thumbnail callback.
        adapter = AttachmentAdapter(context, Glide.with(this),
                this, this, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    override fun onBackClicked(){
        // Reloads the product detail through the host activity; the cast requires the host to be
        // ProductDetailActivity.
        if (activity != null)
            (activity as ProductDetailActivity).loadProductDetail()
    }
    override fun onClick(view: View?) {
    }

    override fun onResult(url: String) {
        val split = url.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val name = split[split.size - 1]
        Logger.log("Filename $name")
        // Only the name decides the local path, so two URLs ending in the same segment share one
        // local file.
        val filePath: String = FileUtils.getDocumentsDirectory(requireContext(),
                "/Field Manager/Media/Field Manager Documents").absolutePath + "/" + split[split.size - 1]
        val file = File(filePath)
        if (!file.exists()) {
            var isJobAlreadyRunning = false
            // Looks for a pending DOWNLOAD_FILE job whose "TAG" extra equals this name, so the
            // same file is not queued twice.
            val jobRequestsForPart = jobManager.getAllJobRequestsForTag("DOWNLOAD_FILE")
            for (request in jobRequestsForPart) {
                Logger.log("Tag " + request.extras.getString("TAG", null))
                if (!TextUtils.isEmpty(request.extras.getString("TAG", null))) {
                    if (request.extras.getString("TAG", null) == name) {
                        isJobAlreadyRunning = true
                        break
                    }
                }
            }
            if (!isJobAlreadyRunning) {
                Logger.log("No job requests exist for $name")
                // Queues a download of the URL to filePath tagged with the name, then confirms
                // with a short snackbar.
                val downloaderJob = DownloaderJob.buildJob(url, filePath, name)
                downloaderJob.schedule()
                val root = binding.root
                val message = getString(StringIds.DOWNLOAD_CHECK_NOTIFICATION_BAR)
                val severity = Severity.DEFAULT
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
                if (severity == Severity.ERROR) {
                    snackbar.setBackgroundTint(root.resources.getColor(AppColors.ERROR_BACKGROUND))
                    snackbar.setActionTextColor(root.resources.getColor(AppColors.ERROR_ACTION_TEXT))
                }
                // Allows up to five lines so longer messages wrap instead of being cut off.
                val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView
                textView?.maxLines = 5
                snackbar.show()
            } else {
                Logger.log("Job already running")
                val root = binding.root
                val message = getString(StringIds.ATTACHMENT_ALREADY_QUEUED)
                val severity = Severity.DEFAULT
                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
                if (severity == Severity.ERROR) {
                    snackbar.setBackgroundTint(root.resources.getColor(AppColors.ERROR_BACKGROUND))
                    snackbar.setActionTextColor(root.resources.getColor(AppColors.ERROR_ACTION_TEXT))
                }
                val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? TextView
                textView?.maxLines = 5
                snackbar.show()
            }
        } else {
            // An existing local file is opened only when AppUtils.getExtension returns a non-null
            // extension for its name.
            val fileExtension = AppUtils.getExtension(name)
            if (fileExtension != null)
                openFile(file, name)
        }
    }

    override fun onSuccess(info: String?) {
        // Requires a non-null info, because the !! throws before any intent is built.
        val intent = navigator.createIntent(ViewIntent.FileOpened(info!!))
        startActivity(intent)
    }

    override fun onError(msg: String?) {
        // Builds the same FileOpened intent as onSuccess, using msg as its argument; msg must be
        // non-null.
        val intent = navigator.createIntent(ViewIntent.FileOpened(msg!!))
        startActivity(intent)
    }

    /**
     * The image view's transition name is passed both to the viewer intent and to the scene
     * animation, so the shared element matches. The name must be non-null.
     */
    override fun onImageReady(position: Int, imageUrl: String, sharedImageView: ImageView) {
        Logger.log("onimage clked")
        val intent = SharedImageViewerActivity.newIntent(context, imageUrl, ViewCompat.getTransitionName(sharedImageView))
        val activityOptionsCompat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(requireActivity(), sharedImageView,
                        ViewCompat.getTransitionName(sharedImageView)!!)
        startActivity(intent, activityOptionsCompat.toBundle())
    }

    override fun onFailed(position: Int, imageUrl: String?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model and job manager are set up before the adapter and observer, since a
        // cached state can be delivered as soon as observation starts.
        viewModel = ViewModelProviders
                .of(requireActivity(), viewModelFactory).get(ProductDetailViewModel::class.java)
        jobManager = JobManager.create(requireContext().applicationContext)
        binding.layoutStates.primaryAction.setOnClickListener(retryClickListener)
        binding.layoutStates.secondaryAction.setOnClickListener(retryClickListener)
        setupRecyclerView()

        observeViewModel()
    }
}
