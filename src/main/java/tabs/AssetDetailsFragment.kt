/*
 * Shows the asset that the hosting AssetDetailActivity's view model loads as one list, rebuilt on
 * each successful emission: a header row, a titled run of attachment rows when there are any, then
 * custom field rows by group. The fragment is passed to those rows as their listeners. Taps come
 * back to its image and file callback methods, which open the image viewer, open a file or
 * download it.
 */
package tabs

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterItem
import app.chat.FileCallback
import app.chat.TitleItem
import app.customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import app.detail.items.AssetDetailItem
import app.detail.items.AttachmentItem
import app.download.DownloaderJob
import app.helpers.AppUtils
import app.helpers.FileUtils
import app.intent.ViewIntent
import app.R
import com.bumptech.glide.Glide
import com.evernote.android.job.JobManager
import com.google.android.material.imageview.ShapeableImageView
import detail.AssetDetailViewModel
import listadapter.DiffableList
import resource.ResourceStatus
import utils.ToastUtils
import zuper.features.asset.assetdetail.AssetDetailActivity
import zuper.features.shared.common.CreatedByView
import zuper.features.shared.imageviewer.ImageViewerActivity
import java.io.File

/**
 * The details tab of the asset detail screen: the asset's header row, then its displayable
 * attachments and its custom fields by group, from the asset the activity's view model loads.
 */
class AssetDetailsFragment : Fragment(R.layout.fragment_asset_details), CreatedByView.ImageLoader,
    AssetDetailItem.AssetImageListener, CustomFieldListener, FileCallback {

    private val adapter = DiffableList<AdapterItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AssetDetailsFragment.adapter
        }
        // The cast throws ClassCastException under any other host. The host supplies the view
        // model factory here, and its navigation resolver when a file opens. Scoping to the
        // activity gives this tab the activity's own view model instance and loaded asset.
        val host = requireActivity() as AssetDetailActivity
        val viewModel = ViewModelProvider(host, host.appViewModelFactory)[AssetDetailViewModel::class.java]
        // Observing on the view's lifecycle drops the observer when the view is destroyed, so
        // re-created views do not stack observers.
        viewModel.assetDetails.observe(viewLifecycleOwner) { resource ->
            val asset = resource.data?.asset
            // Loading and error states, and a success with no asset, leave the rows already shown
            // in place.
            if (resource.status != ResourceStatus.SUCCESS || asset == null) return@observe
            // Each successful emission rebuilds the list from scratch; without the clear, a second
            // emission would append a second copy of every row.
            adapter.clear()
            adapter.add(AssetDetailItem(asset, this, this))
            if (!asset.assetAttachments.isNullOrEmpty()) {
                adapter.add(TitleItem(getString(R.string.attachments)))
                asset.assetAttachments.forEach { adapter.add(AttachmentItem(Glide.with(this), it, this, this)) }
            }
            // Fields with a null group name join those with an empty one under one key, and groups
            // keep the order in which their first field appears. A null field list leaves groups
            // null, so no field rows are added.
            val groups = asset.customFields?.filter { it.isDisplayable() }?.groupBy { it.groupName.orEmpty() }
            if (!groups.isNullOrEmpty()) {
                adapter.addAll(CustomFieldUtils.buildGroupedItems(requireContext(), groups, this))
            }
        }
    }

    override fun loadImage(imageView: ShapeableImageView, url: String) {
        Glide.with(this).load(url).into(imageView)
    }

    override fun onAssetImageClick(imageUrl: String, view: View) = openImage(imageUrl)

    override fun onImageClicked(url: String) {
        startActivity(ImageViewerActivity.createIntent(requireContext(), url))
    }

    /** A picture's row: the picture opens in the image viewer. */
    override fun onVideoRecorded(filePath: String) = onImageClicked(filePath)

    /** A video's row: the file opens. */
    override fun onImagePicked(filePath: String) {
        val host = requireActivity() as AssetDetailActivity
        startActivity(host.navigationResolver.createIntent(ViewIntent.FileOpened(filePath)))
    }

    /** An audio file's row: the file opens. */
    override fun onPickCancelled(filePath: String) = onImagePicked(filePath)

    /**
     * A document's row: its downloaded copy (under the app's documents, by the URL's last segment) opens, else it is
     * downloaded, unless a download of that name is already queued.
     */
    override fun onPhotoTaken(filePath: String) {
        // The last path segment names the local copy: files/docs/report.pdf gives report.pdf, and
        // a path ending in a slash gives an empty name.
        val fileName = filePath.split("/").last()
        val path = FileUtils.getDocumentsDirectory(
            requireContext(), "/Sample App/Media/Sample App Documents"
        ).absolutePath + "/" + fileName
        val file = File(path)
        if (file.exists()) {
            val intent = AppUtils.openFileIntent(requireContext(), file, fileName)
            // Checked first, because startActivity throws when no installed app can open the file.
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(intent)
            } else {
                ToastUtils.show(requireContext(), getString(R.string.no_app_found), Toast.LENGTH_SHORT)
            }
        } else if (JobManager.create(requireContext()).getAllJobRequestsForTag("DOWNLOAD_FILE")
                .none { it.extras.getString("TAG", null) == fileName }
        ) {
            DownloaderJob.buildJob(filePath, path, fileName).schedule()
            ToastUtils.showInfo(requireContext(), getString(R.string.download_started), Toast.LENGTH_SHORT)
        } else {
            ToastUtils.showInfo(requireContext(), getString(R.string.download_in_progress), Toast.LENGTH_SHORT)
        }
    }

    /** Any other file's row: opened or downloaded as a document is. */
    override fun onVideoPicked(filePath: String) = onPhotoTaken(filePath)
}
