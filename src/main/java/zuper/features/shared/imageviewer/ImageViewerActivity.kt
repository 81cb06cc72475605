/*
 * Shows a remote image full screen and lets the user download and share it. Callers build the
 * launch Intent with createIntent, whose two extras onCreate reads to set the toolbar title and to
 * load the URL into the photo view through Glide, hiding the progress bar whether the load
 * succeeds or fails. Choosing save in the options menu runs saveImage in the activity's coroutine
 * scope. There the injected downloader writes the file while a blocking dialog covers the wait,
 * and on success the saved path goes to shareImage, which opens a share chooser through a
 * FileProvider URI.
 */
package zuper.features.shared.imageviewer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import databinding.ActivityImageViewerBinding
import network.Downloader
import kotlinx.coroutines.launch
import logging.Logger
import resource.ResourceStatus
import resources.R
import app.helpers.FileUtils
import utils.ToastUtils
import view.binding.activityViewBinding
import java.io.File
import javax.inject.Inject

class ImageViewerActivity : BaseActivity(R.layout.activity_image_viewer) {

    companion object {
        /**
         * A null or blank fileName is still stored, but onCreate then skips setText and keeps the
         * layout's own title.
         */
        fun createIntent(
            context: Context,
            url: String,
            fileName: String? = null
        ): Intent {
            return Intent(context, ImageViewerActivity::class.java).apply {
                putExtra("IMAGE_URL", url)
                putExtra("FILE_NAME", fileName)
            }
        }
    }

    private val binding: ActivityImageViewerBinding by activityViewBinding(ActivityImageViewerBinding::bind)

    /**
     * Built lazily, so the dialog is created only on the first save. It is not cancelable, so the
     * user cannot dismiss it while the download runs.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(this)
            .setMessage(R.string.saving)
            .setCancelable(false)
            .setTitle(R.string.savingTitle)
            .setSpinner(true, 0)
            .build()
    }

    /** Injected by the activity's injector (ImageViewerSubcomponent) as the screen is created. */
    @Inject
    lateinit var downloader: Downloader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent.getStringExtra("FILE_NAME")?.let {
            if (it.isNotBlank()) {
                binding.title.setText(it)
            }
        }

        Glide.with(this)
            .asBitmap()
            .load(intent.getStringExtra("IMAGE_URL"))
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBar.visibility = View.GONE
                    // Returning false lets Glide finish its default handling, which puts the
                    // bitmap into photoView.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.progressBar.visibility = View.GONE
                    // Returning false here too leaves Glide's default failure handling to the
                    // target.
                    return false
                }
            })
            .into(binding.photoView)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.image_viewer, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.save) {
            saveImage()
        }
        // Both handled items still fall through to super, so the method returns the base class's
        // result rather than true.
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String {
        return "IMAGE_VIEWER"
    }

    fun canNavigateUp() = true

    private fun saveImage() {
        // Returns early when no URL was passed, so the later !! re-reads an extra already known to
        // be non-null.
        intent.getStringExtra("IMAGE_URL") ?: return

        // Each save gets a clock-based name: a clock value of 1234 gives "1234.png", so two saves
        // in the same millisecond would share one path.
        val fileName = System.currentTimeMillis().toString() + ".png"
        val path =
            FileUtils.getDirectory(this, "/Sample Suite/Media/Sample Suite Images").absolutePath + "/" + fileName

        // The coroutine is tied to the activity's lifecycle, so leaving the screen cancels the
        // pending download.
        lifecycleScope.launch {
            loadingDialog.show()
            try {
                val resource = downloader.download(intent.getStringExtra("IMAGE_URL")!!, path)
                // Any status other than SUCCESS is shown with the same failure toast as a thrown
                // exception.
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        loadingDialog.dismiss()
                        // resource.data is passed on as the saved file path. If it is null,
                        // shareImage returns without sharing.
                        shareImage(resource.data)
                    }

                    else -> {
                        loadingDialog.dismiss()
                        ToastUtils.show(this@ImageViewerActivity, getString(R.string.saveFailed), Toast.LENGTH_SHORT)
                    }
                }
            } catch (e: Exception) {
                Logger.instance.error(e)
                // The dialog is dismissed on every path before feedback is shown, so it never
                // stays on screen.
                loadingDialog.dismiss()
                ToastUtils.show(
                    this@ImageViewerActivity,
                    getString(R.string.saveFailed),
                    Toast.LENGTH_SHORT
                )
            }

        }

    }

    private fun shareImage(path: String?) {
        path ?: return
        Intent(Intent.ACTION_SEND).apply {
            // The authority must match a FileProvider declared for the app, and the file must lie
            // in a path it exposes, or getUriForFile throws.
            val fileUri = FileProvider.getUriForFile(
                this@ImageViewerActivity, "com.example.android.provider", File(path)
            )

            putExtra(Intent.EXTRA_STREAM, fileUri)
            type = "image/*"
            // Inside apply, this is the SEND intent, so the chooser wraps it.
            startActivity(
                Intent.createChooser(
                    this, getString(
                        R.string.shareTitle
                    )
                )
            )
        }
    }
}
