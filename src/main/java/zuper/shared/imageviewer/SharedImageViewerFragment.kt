/*
 * Shows one image fullscreen from the URL passed in the "JOB" argument, and offers to download and
 * share it. onViewCreated stores that URL in jobId, which both loadImage and downloadAndShare
 * read. Sharing reuses a file with the same name in the media directory if one exists; otherwise
 * it collects a download progress flow in lifecycleScope. lastUpdateTime and elapsedTime carry the
 * throttle state between emissions, and progress 100 dismisses the dialog and opens the share
 * chooser.
 */
package zuper.shared.imageviewer

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.transition.platform.MaterialFadeThrough
import databinding.FragmentSharedImageViewerBinding
import dispatchers.AppDispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import logging.Logger
import network.Downloader
import shared.R
import ui.base.BaseFragment
import app.helpers.FileUtils
import utils.ToastUtils
import view.binding.fragmentViewBinding
import java.io.File
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * A fragment to display an image fullscreen. Also used
 * to preview images for download and sharing.
 */
class SharedImageViewerFragment : BaseFragment(R.layout.fragment_shared_image_viewer), View.OnClickListener {

    private val binding by fragmentViewBinding(FragmentSharedImageViewerBinding::bind)

    @Inject lateinit var downloader: Downloader

    private var jobId: String? = null

    private lateinit var progressDialog: LoadingDialog

    private var lastUpdateTime: Long = 0

    private var elapsedTime: Long = 0

    private fun showErrorToast() {
        ToastUtils.show(requireContext(), getString(R.string.download_error), Toast.LENGTH_SHORT)
    }

    /**
     * Content URIs ask the ContentResolver for their type; any other URI looks up its lowercased
     * extension, so ".../photo.JPG" gives "jpg", which maps to "image/jpeg". Returns null if the
     * type is unknown.
     */
    private fun getMimeType(uri: Uri): String? {
        var mimeType: String?
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            mimeType = requireContext().contentResolver.getType(uri)
        } else {
            mimeType =
                MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                            .lowercase(Locale.ROOT)
                    )
        }

        return mimeType
    }

    /**
     * A URL containing "gif" (the match is case-sensitive) is loaded with asBitmap, which makes
     * Glide show a still frame instead of an animation. Every other URL loads with Glide's default
     * type, and the placeholder shows until the load finishes.
     */
    private fun loadImage(imageView: PhotoView) {
        val options: RequestOptions = RequestOptions().placeholder(R.drawable.image_placeholder)

        var requestBuilder =
            if (jobId?.contains("gif", false) == true)
                Glide.with(this).asBitmap().load(jobId)
            else Glide.with(this).load(jobId)

        requestBuilder.apply(options).into(imageView)
    }

    private fun downloadAndShare() {
        // Throws if the fragment was created without a "JOB" argument.
        val url = jobId!!

        val fileName = url.split("/").last()

        Logger.log("Filename $fileName")

        // We want to fetch the filename from the url and then check
        // if file exists in the media directory. We will only download the
        // file if its not already present in the media directory
        val file =
            FileUtils.getDirectory(
                requireContext(),
                "/Example App/Media/Example App Images"
            )

        val path = file.absolutePath + "/" + fileName

        val destination = File(path)

        if (destination.exists()) {
            Logger.log("File already exists")

            launchShareIntent(destination, fileName)
        } else {

            Logger.log("Downloading file")

            // A new dialog is built for each download, with a determinate bar whose maximum is
            // 100, so it matches the percentages the flow emits. The field is lateinit so that
            // onEach and catch can dismiss it later.
            progressDialog =
                LoadingDialog.Builder(requireActivity())
                    .title(R.string.download_dialog_title)
                    .content(R.string.download_dialog_message)
                    .progress(false, 100)
                    .build()

            progressDialog.show()

            // distinctUntilChanged drops repeated percentages. conflate lets a slow collector skip
            // values it has missed. flowOn moves the download upstream onto the background
            // dispatcher, while onEach runs in lifecycleScope and is cancelled with the fragment's
            // lifecycle.
            downloader
                .downloadFile(jobId!!, path)
                .distinctUntilChanged()
                .conflate()
                .flowOn(AppDispatchers.background())
                .onEach { progress ->
                    Logger.log("Progress: $progress")
                    // Since this callback is called too often, its better to throttle
                    // updation of progressbar elements every
                    // 500 milliseconds for performance reasons
                    if ((elapsedTime <= 500) && (progress < 99)) {
                        elapsedTime = Date().time - lastUpdateTime
                    } else {

                        progressDialog.setProgress(progress)

                        lastUpdateTime = System.currentTimeMillis()

                        elapsedTime = 0
                    }

                    // Reaching 100 dismisses the dialog before the chooser opens over it.
                    if (progress == 100) {
                        progressDialog.dismiss()

                        launchShareIntent(destination, fileName)
                    }
                }
                .catch { cause ->
                    Logger.error(cause)
                    progressDialog.dismiss()
                    showErrorToast()
                }
                .launchIn(lifecycleScope)
        }
    }

    private fun launchShareIntent(file: File, fileName: String) {
        val shareIntent =
            Intent().apply {
                action = Intent.ACTION_SEND

                val uri = Uri.fromFile(file)

                var mimeType = getMimeType(uri)

                type = if (TextUtils.isEmpty(mimeType)) "*/*" else mimeType

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(requireContext(), "com.selronia.android.manager.provider", file)
                        )
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    } catch (e: Exception) {
                        putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                    }
                } else {
                    putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                }
            }

        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_chooser_title)))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.previousButton -> {
                requireActivity().onBackPressed()
            }
            R.id.nextButton -> {
                // Download the image, and open the sharing
                // intent after the image is downloaded.
                downloadAndShare()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enterTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value is the image URL that newInstance put under "JOB".
        jobId = requireArguments().getString("JOB")

        val imageView = binding.image

        loadImage(imageView)

        binding.image.setOnClickListener(this)
        binding.previousButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
    }
    companion object {

        /**
         * Only url and transitionName go into the arguments; onViewCreated reads the URL back
         * under "JOB".
         */
        fun newInstance(
            context: Context?,
            url: String?,
            transitionName: String?,
        ): SharedImageViewerFragment {
            val args = Bundle()
            val fragment = SharedImageViewerFragment()
            args.putString("JOB", url)
            args.putString("TRANSITION_NAME", transitionName)

            fragment.arguments = args

            return fragment
        }
    }

    override fun isScreenTrackingEnabled(): Boolean = true

    override fun getScreenName(): String = "SHARED_IMAGE_VIEWER_FRAGMENT"
}
