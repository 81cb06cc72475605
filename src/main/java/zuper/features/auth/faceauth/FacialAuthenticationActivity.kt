/*
 * Captures a face photo, stores it as a JPEG in the app's files directory, lets the user confirm
 * it in a preview and then uploads it, returning the result to the caller. A tap on the capture
 * button takes a picture, and onPictureTaken decodes it and hands it to saveBitmap. saveBitmap
 * writes the file and opens an ImagePreviewDialog that calls back into onConfirm or onCancel.
 * Confirming starts the view model upload, and the uploadState observer drives the loading dialog,
 * errors and the final RESULT_OK. imageName is shared state: it is set on each capture and read by
 * saving, uploading and deleting.
 */
package zuper.features.auth.faceauth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import ui.base.BaseActivity
import app.callbacks.ActionCallbacks
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.CameraListener
import resource.ResourceStatus
import app.helpers.PermissionUtils as PermissionHelper
import imagepreview.ImagePreviewDialog
import app.common.ExceptionLogger
import theme.R as ThemeR
import app.helpers.FileUtils
import view.binding.activityViewBinding
import viewmodel.FacialAuthViewModel

import co.zuper.dialogs.LoadingDialog

import com.google.android.material.snackbar.Snackbar
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import zuper.features.auth.R
import zuper.features.auth.databinding.ActivityFacialAuthenticationBinding

class FacialAuthenticationActivity : BaseActivity(R.layout.activity_facial_authentication), ActionCallbacks {

    private val binding by activityViewBinding(ActivityFacialAuthenticationBinding::bind)
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: FacialAuthViewModel
    /**
     * Built lazily on first use and not cancellable, so the user cannot dismiss it while an upload
     * is in LOADING.
     */
    private val loadingDialog by lazy { LoadingDialog.Builder(this).setCancelable(false).setTitle(R.string.textLoading).setMessage(R.string.textAreYouSure).setProgress(true, 0).build() }
    private var verificationDialog: ImagePreviewDialog? = null
    /**
     * Null until the first picture is taken; each new capture replaces it, so later upload or
     * delete calls act on the latest file only.
     */
    private var imageName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //bindViewModel
        viewModel = ViewModelProvider(this, viewModelFactory).get(FacialAuthViewModel::class.java)

        setupToolbar()

        binding.cameraView.setLifecycleOwner(this)

        //CAMERA LOGIC
        setupCamera()

        //LISTENERS
        observeViewModel()

        // Only requests the permission; the result is not handled here, and the camera is opened
        // in onResume only once the permission is granted.
        if (PermissionHelper.isPermissionGranted(this, Manifest.permission.CAMERA).not()) {
            val permissions = arrayOf(Manifest.permission.CAMERA)
            // request code for the camera permission
            PermissionHelper.requestPermissions(this, permissions, 996)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.textFacialAuthentication))
    }

    private fun setupCamera() {
        binding.cameraView.addCameraListener(object : CameraListener() {
            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                ExceptionLogger.logOtherException(exception, "FACIAL_AUTH_ACTIVITY, Reason - ${exception.reason}")
            }

            override fun onPictureTaken(result: PictureResult) {
                // Decodes at no more than 1200 by 1600. The name has a seconds-level timestamp, so
                // two captures in the same second get the same name and the second overwrites the
                // first file.
                CameraUtils.decodeBitmap(result.data, 1200, 1600) { bitmap ->
                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                    imageName = "IMG_$timeStamp.jpg"
                    saveBitmap(bitmap)
                }
            }
        })

        binding.captureButton.setOnClickListener {
            // Taps before the camera is open, for example without the permission, are ignored.
            if (binding.cameraView.isOpened) {
                binding.cameraView.takePicture()
            }
        }
    }

    //region View Model Observers
    private fun observeViewModel() {
        viewModel.uploadState().observe(this) {
            if (it != null) {
                when (it.status) {
                    ResourceStatus.LOADING -> loadingDialog.showLoading()
                    ResourceStatus.SUCCESS -> {
                        loadingDialog.hideLoading()
                        val intent = Intent()
                        // The success payload is cast to String and returned to the caller under
                        // the FACIAL_AUTH_URL extra.
                        intent.putExtra("FACIAL_AUTH_URL", it.data as String)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    ResourceStatus.ERROR -> {
                        loadingDialog.hideLoading()
                        val message = it.message
                        // An error with no message hides the loading dialog but shows nothing.
                        message?.let { msgText ->
                            showErrorSnackBar(binding.root, msgText)
                        }
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        loadingDialog.hideLoading()
                        val root = binding.root
                        showErrorSnackBar(root, root.resources.getString(R.string.textOfflineUploadFailure))
                    }
                    else -> {}
                }
                // Any non-loading outcome deletes the local file, whether success, error, offline
                // or another status. A retry after a failure therefore needs a new capture.
                if (it.status != ResourceStatus.LOADING) FileUtils.deleteFile(imageName)
            }
        }
    }
    //endregion

    // Shows a long error snackbar whose text may span up to five lines
    private fun showErrorSnackBar(root: View, message: String) {
        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
        snackbar.setBackgroundTint(root.resources.getColor(ThemeR.color.snackbarErrorBackground))
        snackbar.setActionTextColor(root.resources.getColor(ThemeR.color.snackbarActionText))
        val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snackbar.show()
    }

    // Saves the bitmap as a JPEG in the app's files directory, mirrored for the front camera
    private fun saveBitmap(originalBitmap: Bitmap?) {
        var mBitmap = originalBitmap
        // Front-camera pictures are flipped horizontally with a scale of -1 on x. The non-null
        // assertion throws if decoding produced no bitmap.
        if (binding.cameraView.facing == Facing.FRONT) {
            val matrix = Matrix()
            matrix.postScale(-1f, 1f)
            mBitmap = Bitmap.createBitmap(mBitmap!!, 0, 0, mBitmap.width, mBitmap.height, matrix, false)
            mBitmap.density = DisplayMetrics.DENSITY_DEFAULT
        }

        val path = this.filesDir
        val file = File(path, imageName)
        var stream: OutputStream?
        try {
            stream = FileOutputStream(file)
            // use closes the stream even if compress throws, and JPEG quality 60 keeps the upload
            // small.
            stream.use { out ->
                mBitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, out)
                out.flush()
                out.close()
            }
        } catch (e: IOException) {
            ExceptionLogger.logOtherException(e, "FACIAL_AUTH_ACTIVITY, Reason - image save failed")
            return
        }
        // Passing this as the callbacks routes the dialog's confirm and cancel actions to
        // onConfirm and onCancel below.
        verificationDialog = ImagePreviewDialog(this, file.absolutePath, this)
        verificationDialog?.show()
    }

    /**
     * Confirming the preview uploads the saved file.
     */
    override fun onConfirm() {
        // Rebuilds the same path saveBitmap wrote to, so imageName must still refer to the
        // previewed capture.
        viewModel.uploadImage(File(this.filesDir, imageName))
    }

    /**
     * Cancelling the preview deletes the saved file and starts no upload.
     */
    override fun onCancel() {
        FileUtils.deleteFile(imageName)
    }

    override fun onBackClicked() {
    }

    override fun getScreenName(): String {
        return "FACIAL_AUTHENTICATION"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar up arrow behaves like back, and every menu item is reported as handled.
            onBackPressed()
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera after the activity is torn down.
        binding.cameraView.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Paired with close in onPause, so the camera is held only while the screen is in the
        // foreground.
        if (PermissionHelper.isPermissionGranted(this, Manifest.permission.CAMERA)) binding.cameraView.open()
    }

    override fun onPause() {
        binding.cameraView.close()
        super.onPause()
    }
}
