/*
 * Shows one image full screen, loaded by Glide from the string passed as the "JOB" extra, and lets
 * the user toggle immersive mode and share the image as a file. The shared-element enter
 * transition is postponed in onCreate and resumed from either Glide callback. A cache-only load
 * runs first, and a network-enabled load follows when the transition ends if that first load did
 * not succeed. Taps flip controlsHidden through the system UI flags, and the visibility listener
 * keeps the button bar in step. Sharing reuses an earlier download or fetches the file through the
 * injected Downloader with a throttled progress dialog, then opens a send chooser.
 */
package zuper.features.shared.imageviewer

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.Transition
import android.view.Menu
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.snackbar.Snackbar
import app.chat.Severity
import app.waveform.DimensionUtils
import app.helpers.FileUtils
import app.includes.AppColors
import res.DrawableIds
import res.LayoutIds
import res.MenuIds
import res.ResourceIds
import res.StringRes
import logging.Logger
import network.Downloader
import ui.base.BaseActivity
import view.binding.activityViewBinding
import zuper.features.shared.databinding.ActivitySharedImageViewerBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.File
import java.util.Date
import java.util.Locale

class SharedImageViewerActivity : BaseActivity(LayoutIds.SHARED_IMAGE_VIEWER), View.OnClickListener {

	@Inject
	lateinit var downloader: Downloader
	/**
	 * Epoch millis of the last progress-dialog update; while it is 0, the next elapsed value is
	 * the full current time, so the second emission is always shown.
	 */
	private var lastUpdateTime: Long = 0
	/**
	 * Elapsed time computed at the previous emission, so throttling lags by one emission.
	 */
	private var progressElapsed: Long = 0
	private var controlsHidden: Boolean = false
	private var jobId: String? = null
	/**
	 * Set only by a successful cache-only load, and read when the enter transition ends.
	 */
	private var imageLoaded: Boolean = false
	private val binding by activityViewBinding(ActivitySharedImageViewerBinding::bind)
	private lateinit var progressDialog: LoadingDialog


	override fun getScreenName(): String = "SHARED_IMAGE_VIEWER"

	override fun shouldTrackScreen(): Boolean = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Holds the shared-element animation until Glide reports success or failure, so the image
		// is in place before it animates.
		supportPostponeEnterTransition()
		showControlsImmediately()
		// Clearing FULLSCREEN from outside, as when the user swipes the bars in, restores the
		// button bar; setting it hides the bar, so bar and system UI stay in step.
		window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->

			if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
				showControls()
			}
			else {
				hideControls()
			}

		}

		val extras = intent.extras
		jobId = extras?.getString("JOB")

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			val transitionName: String? = extras?.getString("TRANSITION_NAME")
			binding.image.transitionName = transitionName
		}

		// Cache-only first pass, so an image already cached can be shown without waiting on the
		// network before the transition starts.
		loadImage(binding.image, true)

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			val transition = window.sharedElementEnterTransition
			transition.addListener(object : Transition.TransitionListener {
				override fun onTransitionStart(transition: Transition) {}
				override fun onTransitionEnd(transition: Transition) {
					// Runs a network-enabled request only when the cache-only load did not
					// succeed.
					if (!imageLoaded) {
						loadImage(binding.image, false)
					}
				}

				override fun onTransitionCancel(transition: Transition) {}
				override fun onTransitionPause(transition: Transition) {}
				override fun onTransitionResume(transition: Transition) {}
			})
		}

		binding.image.setOnClickListener(this)
		binding.prevButton.setOnClickListener(this)
		binding.nextButton.setOnClickListener(this)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(MenuIds.SHARED_IMAGE_VIEWER, menu)
		return super.onCreateOptionsMenu(menu)
	}



	private fun loadImage(view: PhotoView, loadOnlyFromCache: Boolean) {
		// dontAnimate shows the drawable without Glide's fade; the cache flag decides whether a
		// miss fails at once or goes to the network.
		val options = RequestOptions().placeholder(DrawableIds.placeholder).dontAnimate().onlyRetrieveFromCache(loadOnlyFromCache)
		Glide.with(this)
				.load(jobId)
				.apply(options)
				.listener(object : RequestListener<Drawable> {
					override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource,
					                             isFirstResource: Boolean): Boolean {

						if (loadOnlyFromCache) {
							imageLoaded = true
						}
						// Both callbacks restart the postponed transition, so a failed load does
						// not leave the screen waiting.
						supportStartPostponedEnterTransition()

						// Returning false lets Glide go on to set the drawable or the failure
						// state on the PhotoView.
						return false
					}

					override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {

						supportStartPostponedEnterTransition()

						return false
					}
				})
				.into(view)
		// image loading is asynchronous
	}


	private fun showControlsImmediately() {
		// Duration 0 applies the bar offset at once; the layout flags let content draw behind
		// visible system bars.
		binding.buttonBar.animate().translationY(DimensionUtils.bottomOffset(resources).toFloat()).setInterpolator(DecelerateInterpolator()).setDuration(0).start()
		window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	}


	private fun hideControls() {
		runOnUiThread {
			// A negative translation of the bar's own height moves it up by that height over 200
			// ms.
			binding.buttonBar.animate().translationY(-binding.buttonBar.height.toFloat()).setInterpolator(AccelerateInterpolator()).setDuration(200).start()
			// Sticky immersive mode shows bars only briefly on a swipe, without clearing these
			// flags.
			window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
					or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
			controlsHidden = true
		}
	}

	private fun showControls() {
		runOnUiThread {
			binding.buttonBar.animate().translationY(DimensionUtils.bottomOffset(resources).toFloat()).setInterpolator(DecelerateInterpolator()).setDuration(240).start()
			window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			controlsHidden = false
		}
	}


	private fun toggleControls() {
		if (controlsHidden) {
			showControls()
		}
		else {
			hideControls()
		}
	}

	override fun onClick(v: View) {
		when (v.id) {
			ResourceIds.IMAGE -> toggleControls()
			ResourceIds.BACK_BUTTON -> onBackPressed()
			ResourceIds.SHARE_BUTTON -> shareFile()
		}
	}


	@SuppressLint("DefaultLocale")
	fun getMimeType(uri: Uri): String? {
		val mimeType: String?
		mimeType = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
			contentResolver.getType(uri)
		}
		else {
			val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
			MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
		}
		return mimeType
	}

	private fun showErrorSnackbar() {
		val root = binding.root
		val messageRes = StringRes.download_error
		val messageText = root.resources.getString(messageRes)
		val severity = Severity.ERROR

		val snackbar = Snackbar.make(root, messageText, Snackbar.LENGTH_LONG)

		snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarBackground))
		snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarActionText))

		val snackbarView = snackbar.view

		// The as? cast leaves tv null if the view is not a TextView, and then the line limit is
		// not set.
		val tv = snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
		tv?.maxLines = 5

		snackbar.show()
	}

	private fun shareFile() {
		// Takes the part after the last slash, so "x/img/a.png" gives "a.png"; jobId must be
		// non-null here.
		val filename = jobId!!.split("/".toRegex()).toTypedArray().last()
		Logger.log("Filename $filename")
		val outputDir = FileUtils.getDirectory(this, "/Example Viewer/Media/Example Viewer Images")
		val downloadFileName = outputDir.absolutePath + "/" + filename

		val file = File(downloadFileName)


		// Only the file's existence is checked, so an earlier download is shared again without
		// fetching.
		if (file.exists()) {
			Logger.log("File already exists")
			launchShareIntent(file, filename)
		}
		else {
			Logger.log("Downloading file")

			// The range of 100 matches the percent values the flow emits.
			progressDialog = LoadingDialog.Builder(this).setTitle(StringRes.downloading_title).setMessage(StringRes.downloading_message).setProgressRange(false, 100).build()

			progressDialog.show()

			downloader.downloadFile(jobId!!, downloadFileName)
					.cancellable()
					.distinctUntilChanged()
					.flowOn(Dispatchers.IO)
					.onEach {
						Logger.log("Progress: $it")

						// For example, after an update at t=1000, an emission at 1300 stores 300
						// and skips. One at 1600 still sees 300, stores 600 and skips. One at 1700
						// sees 600 and updates. A value of 99 or more always updates.
						if (progressElapsed > 500 || it >= 99) {
							progressDialog.setProgress(it)
							lastUpdateTime = System.currentTimeMillis()
							progressElapsed = 0
						}
						else {
							progressElapsed = Date().time - lastUpdateTime
						}

						// Only an emission of exactly 100 closes the dialog and shares the file
						// written to downloadFileName.
						if (it == 100) {
							progressDialog.dismiss()
							launchShareIntent(file, filename)
						}
					}
					.catch {
						Logger.logError(it)
						progressDialog.dismiss()
						showErrorSnackbar()
					}
					.launchIn(lifecycleScope)


		}
	}

	private fun launchShareIntent(file: File, filename: String) {
		val shareIntent = Intent(Intent.ACTION_SEND)
		val uri = Uri.fromFile(file)
		var mimetype: String? = getMimeType(uri)
		// TextUtils.isEmpty covers both null and "", and falls back to a wildcard type.
		if (TextUtils.isEmpty(mimetype)) {
			mimetype = "*/*"
		}

		shareIntent.type = mimetype

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.example.android.viewer.provider", file))
				shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
			}
			catch (iex: Exception) {
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
			}
		}
		else {
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
		}
		Logger.log("Sharing file: $filename")
		Logger.log("Mimetype : $mimetype")
		startActivity(Intent.createChooser(shareIntent, getString(StringRes.share_chooser_title)))
	}

	companion object {
		@JvmStatic
		fun newIntent(context: Context?, jobId: String?, transitionName: String?): Intent {
			val intent = Intent(context, SharedImageViewerActivity::class.java)
			intent.putExtra("JOB", jobId)
			intent.putExtra("TRANSITION_NAME", transitionName)
			return intent
		}
	}

}
