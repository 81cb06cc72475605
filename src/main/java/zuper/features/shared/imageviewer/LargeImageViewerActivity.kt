/*
 * Shows one image full screen in a zoomable view and lets the user toggle a top button bar
 * together with the system bars, or share the image. newIntent packs the source and an optional
 * caption into extras, and onCreate reads them, sets the starting system-UI state and hands the
 * view a URI. A tap on the image flips controlsHidden through showControls or hideControls, and a
 * system-UI visibility change drives the same two methods. Sharing either reuses a copy already on
 * disk or copies the view's loaded image file into a media directory on an IO coroutine, then
 * opens an ACTION_SEND chooser.
 */
package zuper.features.shared.imageviewer

import analytics.ScreenTrackable
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import co.zuper.dialogs.LoadingDialog
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.piasy.biv.loader.ImageLoader
import com.google.android.material.snackbar.Snackbar
import app.binding9.ImageViewerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import zuper.shared.imageviewer.LoadingProgressIndicator
import res.ResourceIds
import res.StringRes
import app.helpers.FileUtils
import app.includes.AppColors
import app.waveform.DimensionUtils
import java.io.File
import java.io.IOException
import java.util.Locale

class LargeImageViewerActivity : AppCompatActivity(), View.OnClickListener, ScreenTrackable {

    /**
     * Lazy, so the dialog is built only when a share first needs a copy. It is not cancelable, so
     * the user waits until the copy finishes.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this@LargeImageViewerActivity)
            .setCancelable(false)
            .setTitle(StringRes.loading_dialog_title)
            .setMessage(StringRes.loading_dialog_message)
            .build()
    }

    override fun getScreenName(): String {
        return "LARGE_IMAGE_VIEWER"
    }

    override fun shouldTrackScreen(): Boolean {
        return true
    }

    /**
     * True while the bar and system bars are hidden. toggleControls reads it to pick a direction,
     * and only showControls and hideControls write it.
     */
    private var controlsHidden = false
    private var imageURL = ""

    private lateinit var binding: ImageViewerBinding

    companion object IntentFactory {

        /**
         * Flags for the hidden state. They hide both system bars in sticky immersive mode, and the
         * layout flags keep content laid out behind the bars so that hiding and showing do not
         * resize it.
         */
        private const val FLAG_MASK = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        /**
         * These extra keys must match the ones onCreate reads. A null fileName leaves the layout's
         * caption unchanged.
         */
        fun newIntent(context: Context, url: String, fileName: String? = null): Intent {
            val intent = Intent(context, LargeImageViewerActivity::class.java)
            intent.putExtra("IMAGE_URL", url)
            intent.putExtra("FILE_NAME", fileName)
            return intent
        }
    }

    /**
     * content URIs ask the ContentResolver. Other URIs look up the extension taken from the URI
     * string, lowercased with the root locale, so "PHOTO.JPG" is looked up as "jpg". The result
     * may be null.
     */
    private fun getMimeType(uri: Uri): String? {
        val mimeType: String?
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            mimeType = contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            mimeType =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
        }

        return mimeType
    }

    /**
     * Slides the bar up by its own height so it sits just above the screen, then applies FLAG_MASK
     * and marks the controls hidden.
     */
    private fun hideControls() {
        this.runOnUiThread {
            binding.buttonBar
                .animate()
                .translationY(-binding.buttonBar.height.toFloat())
                .setInterpolator(AccelerateInterpolator())
                .setDuration(200)
                .start()
            window.decorView.systemUiVisibility = FLAG_MASK
            controlsHidden = true
        }
    }

    private fun launchShareIntent(file: File) {

        val intentShareFile = Intent(Intent.ACTION_SEND)

        val uri = Uri.fromFile(file)
        val mimeType = getMimeType(uri)
        intentShareFile.type = if (TextUtils.isEmpty(mimeType)) "*/*" else mimeType

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val contentUri =
                    FileProvider.getUriForFile(this, "com.selronia.android.manager.provider", file)
                intentShareFile.putExtra(Intent.EXTRA_STREAM, contentUri)
                // Assigning flags replaces any earlier flags. The read grant lets the chosen app
                // open the content URI.
                intentShareFile.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            } catch (e: Exception) {
                val curi = Uri.fromFile(file)
                intentShareFile.putExtra(Intent.EXTRA_STREAM, curi)
            }
        } else {
            val curi = Uri.fromFile(file)
            intentShareFile.putExtra(Intent.EXTRA_STREAM, curi)
        }

        startActivity(
            Intent.createChooser(
                intentShareFile,
                getString(StringRes.share_chooser_title)
            )
        )
    }

    /**
     * Sets the starting state. The bar snaps to getBarOffset with zero duration, and the layout
     * goes full screen without hiding the bars, which matches controlsHidden being false.
     */
    private fun initSystemUi() {
        binding.buttonBar
            .animate()
            .translationY(DimensionUtils.getBarOffset(resources).toFloat())
            .setInterpolator(DecelerateInterpolator())
            .setDuration(0)
            .start()
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    private fun shareFile() {

        if (imageURL.startsWith("http") || imageURL.startsWith("https")) {

            // Last non-empty path segment of the URL is used as the file name
            val urlSplit = imageURL.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val urlFileName = urlSplit[urlSplit.size - 1]
            Logger.writer.log("Filename $urlFileName")
            val dest = File(
                "${
                    FileUtils.getDirectory(this, "/Sample App/Media/Sample App Images").absolutePath
                }/$urlFileName"
            )
            if (dest.exists()) {
                Logger.writer.log("File already exists")
                launchShareIntent(dest)
            } else {
                // lifecycleScope cancels this work if the activity is destroyed. The dialog is
                // shown on the main thread before the switch to IO.
                lifecycleScope.launch {
                    loadingDialog.show()
                    val outFile = withContext(Dispatchers.IO) {
                        // currentImageFile is the file the view loaded. If it is null, for example
                        // before loading finishes, the block yields null and nothing is shared.
                        binding.imageView.currentImageFile?.let {
                            return@withContext try {
                                FileUtils.copyFile(it, dest)
                                dest
                            } catch (e: IOException) {
                                Logger.writer.logException(e)
                                val root = binding.root
                                val message = root.resources.getString(StringRes.share_image_error)
                                val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                                snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbar_error_background))
                                snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbar_action_text))
                                val textView = snackbar.view.findViewById<View>(
                                    com.google.android.material.R.id.snackbar_text
                                ) as? TextView
                                textView?.maxLines = 5
                                snackbar.show()
                                null
                            }
                        }
                        // This is reached only when currentImageFile was null.
                        return@withContext null
                    }
                    // The dialog is dismissed after withContext returns, whether or not the copy
                    // succeeded.
                    loadingDialog.dismiss()
                    if (outFile != null) {
                        launchShareIntent(dest)
                    }
                }
            }

        } else {
            // Any other source is treated as a local path. A missing file shares nothing and gives
            // no message.
            val file = File(imageURL)
            if (file.exists()) {
                Logger.writer.log("File already exists")
                launchShareIntent(file)
            }
        }
    }

    /**
     * Moves the bar back to the offset over 240 ms, a little slower than the 200 ms hide. The hide
     * and immersive bits are dropped, but the layout flags stay so that content does not jump.
     */
    private fun showControls() {
            this.runOnUiThread {
                binding.buttonBar
                    .animate()
                    .translationY(DimensionUtils.getBarOffset(resources).toFloat())
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(240)
                    .start()
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                controlsHidden = false
            }
    }

    private fun toggleControls() {
        if (controlsHidden) {
            showControls()
        } else {
            hideControls()
        }
    }

    /**
     * The image view is matched by type before any ids are checked, so a tap on the image toggles
     * the controls. Other views are dispatched by id, and unknown ids are ignored.
     */
    override fun onClick(v: View?) {
        if (v is SubsamplingScaleImageView) {
            toggleControls()
        } else
            when (v?.id) {
                ResourceIds.back_button -> {
                    onBackPressed()
                }
                ResourceIds.share_button -> {
                    shareFile()
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        imageURL = intent.getStringExtra("IMAGE_URL") ?: ""
        val fileName = intent.getStringExtra("FILE_NAME")

        // A null or blank name keeps the caption text from the layout.
        if (!fileName.isNullOrBlank()) {
            binding.caption.text = fileName
        }

        initSystemUi()
        // Controls follow the visibility of the status bar
        window.decorView.setOnSystemUiVisibilityChangeListener {
            if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0)
                showControls()
            else
                hideControls()
        }

        binding.imageView.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)

        binding.imageView.setProgressIndicator(LoadingProgressIndicator())

        // Only onSuccess acts: it makes the next button visible once the image has loaded. The
        // other callbacks are ignored.
        binding.imageView.setImageLoaderCallback(object : ImageLoader.Callback {
            override fun onCacheHit(imageType: Int, image: File?) {

            }

            override fun onCacheMiss(imageType: Int, image: File?) {
            }

            override fun onStart() {
            }

            override fun onProgress(progress: Int) {

            }

            override fun onFinish() {
            }

            override fun onSuccess(image: File?) {
                binding.nextButton.visibility = View.VISIBLE
            }

            override fun onFail(error: Exception?) {
            }

        })

        if (imageURL.startsWith("file:///") || imageURL.startsWith("http") || imageURL.startsWith("https"))
            binding.imageView.showImage(Uri.parse(imageURL))
        else
            binding.imageView.showImage(Uri.parse("file:///$imageURL"))
    }

    // Handles the toolbar's home button
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button goes back. The superclass is still called and its result is returned.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

        }
        return super.onOptionsItemSelected(item)
    }
}
