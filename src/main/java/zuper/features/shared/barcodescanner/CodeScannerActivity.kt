/*
 * Shows a camera preview, analyzes its frames for barcodes and returns the first decoded raw value
 * to the caller under "RESULT_CODE" with RESULT_OK, then finishes. onCreate picks a hint from the
 * "MODE" extra, asks for the camera permission and observes a view model for the camera provider.
 * Once the provider has arrived and the permission is held, rebindCamera calls bindCameraUseCases,
 * which builds new preview and analysis use cases and a fresh BarcodeProcessorImpl. Frames then
 * flow through analyzeImage to the processor, which draws on the overlay. onResume rebinds, and
 * onPause and onDestroy stop the processor.
 */
package zuper.features.shared.barcodescanner

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.Camera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.ScreenTrackable
import databinding.QueryFilter
import com.google.mlkit.common.MlKitException
import res.ResourceIds
import res.StringRes
import logging.Logger
import scanning.BarcodeListener
import scanning.BarcodeProcessor
import scanning.BarcodeProcessorImpl
import scanning.BarcodeViewModel
import utils.ToastUtils
import kotlinx.coroutines.delay
import model.Barcode
import kotlin.math.abs

class CodeScannerActivity : AppCompatActivity(), View.OnClickListener, ScreenTrackable {

  /**
   * Builds launch intents whose "MODE" extra is read both in onCreate, for the hint, and in
   * bindCameraUseCases, for the format flags.
   */
  companion object IntentBuilder {

    private fun isPermissionGranted(context: Context, permission: String): Boolean =
      ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * "ALL_FORMATS" matches no named branch in onCreate, so it gets the else hint and format flags
     * of 0.
     */
    fun createAllFormatsIntent(context: Context): Intent {
      val intent = Intent(context, CodeScannerActivity::class.java)
      intent.putExtra("MODE", "ALL_FORMATS")
      return intent
    }

    /**
     * Gets the barcode hint, configured with false, and format flags of 0, because only
     * "MODE_QR_CODE" selects 256.
     */
    fun createBarcodeIntent(context: Context): Intent {
      val intent = Intent(context, CodeScannerActivity::class.java)
      intent.putExtra("MODE", "MODE_BARCODE")
      return intent
    }
  }

  private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)

  /**
   * Null until onCameraProviderReady runs, and until then rebindCamera and bindCameraUseCases do
   * nothing.
   */
  private var cameraProvider: ProcessCameraProvider? = null
  private var preview: Preview? = null
  private var imageAnalysis: ImageAnalysis? = null
  private var barcodeProcessor: BarcodeProcessor? = null

  /**
   * Set on each bind and cleared by the first analyzed frame, so the overlay's source size is set
   * once per binding.
   */
  private var awaitingFrameSize = false

  /**
   * Never reassigned here, so the reverse flag passed to the overlay stays false.
   */
  private var lensFacing = CameraSelector.LENS_FACING_BACK
  private var cameraSelector: CameraSelector? = null
  private var camera: Camera? = null

  private lateinit var binding: QueryFilter

  @SuppressLint("ClickableViewAccessibility")
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

    binding = QueryFilter.inflate(layoutInflater)
    setContentView(binding.root)

    binding.closeButton.setOnClickListener(this)
    binding.flashButton.setOnClickListener(this)

    when (intent?.getStringExtra("MODE")) {
      "MODE_BARCODE" -> binding.hintView.configure(false, getString(StringRes.barcodeHint))
      "MODE_QR_CODE" -> binding.hintView.configure(true, getString(StringRes.qrCodeHint))
      else -> binding.hintView.configure(true, getString(StringRes.allFormatsHint))
    }

    // The provider comes through LiveData tied to this activity's lifecycle and is handled by
    // onCameraProviderReady.
    ViewModelProvider(
        this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)
      )
      .get(BarcodeViewModel::class.java)
      .getCameraProvider()
      .observe(this) { provider: ProcessCameraProvider -> onCameraProviderReady(provider) }

    // If the camera permission is missing, binding waits for onRequestPermissionsResult.
    if (!hasAllPermissions()) requestMissingPermissions()

    binding.previewView.setOnTouchListener { v, event ->
      onPreviewTouch(v, event)
    }
  }

  override fun onResume() {
    super.onResume()
    rebindCamera()
  }

  override fun onPause() {
    super.onPause()
    barcodeProcessor?.stop()
  }

  override fun onDestroy() {
    super.onDestroy()
    barcodeProcessor?.stop()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    // Binds only when every required permission is now granted, and on denial nothing is bound.
    if (hasAllPermissions()) rebindCamera()
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  private fun hasAllPermissions(): Boolean {
    for (permission in requiredPermissions) {
      if (!isPermissionGranted(this, permission)) return false
    }
    return true
  }

  private fun requestMissingPermissions() {
    val missingPermissions = mutableListOf<String>()
    for (permission in requiredPermissions) {
      if (!isPermissionGranted(this, permission)) missingPermissions.add(permission)
    }
    if (missingPermissions.isNotEmpty()) {
      ActivityCompat.requestPermissions(this, missingPermissions.toTypedArray(), 1)
    }
  }

  private fun rebindCamera() {
    // unbindAll drops every use case held by the provider before a fresh set is bound.
    cameraProvider?.apply {
      unbindAll()
      bindCameraUseCases()
    }
  }

  private fun bindCameraUseCases() {
    val cameraProvider = cameraProvider ?: return

    // Drops the previous use cases and stops the old processor before replacements are built.
    preview?.let { cameraProvider.unbind(it) }
    imageAnalysis?.let { cameraProvider.unbind(it) }
    barcodeProcessor?.stop()

    // The real display size is used only for the two debug log lines, and chooseAspectRatio's
    // result is logged.
    val displayMetrics = DisplayMetrics().apply {
      binding.previewView.display.getRealMetrics(this)
    }
    Logger.apply {
      debug("Screen metrics: ${displayMetrics.widthPixels} x ${displayMetrics.heightPixels}")
      debug("Preview aspect ratio: ${chooseAspectRatio(displayMetrics.widthPixels, displayMetrics.heightPixels)}")
    }
    // Both use cases get the same target rotation, so preview and analysis frames agree on
    // orientation.
    val rotation: Int = binding.previewView.display.rotation
    val previewBuilder = Preview.Builder()
      .setTargetResolution(Size(1080, 1920))
      .setTargetRotation(rotation)
      .build()
      .also { preview = it }

    previewBuilder.setSurfaceProvider(binding.previewView.surfaceProvider)

    val mode = intent?.getStringExtra("MODE")

    // 256 is the QR code format flag, 0 accepts all formats
    val formatFlags = if (mode == "MODE_QR_CODE") {
      256
    } else 0

    try {
      // Stops the processor on the first result so no second result is delivered, then returns the
      // raw value and closes.
      barcodeProcessor = BarcodeProcessorImpl(this, formatFlags, object : BarcodeListener {
        override fun onBarcodeScanned(barcode: Barcode) {
          barcodeProcessor?.stop()
          val intent = Intent()
          intent.putExtra("RESULT_CODE", barcode.getRawValue())
          setResult(RESULT_OK, intent)
          finish()
        }
      })
    } catch (e: Exception) {
      Logger.error(e, "Can not create Barcode image Processor")
      ToastUtils.show(applicationContext, getString(StringRes.barcodeProcessorError), Toast.LENGTH_LONG)
      return
    }

    val analysisBuilder = ImageAnalysis.Builder()
      .setTargetResolution(Size(1080, 1920))
      .setTargetRotation(rotation)
      .build()
      .also { imageAnalysis = it }

    awaitingFrameSize = true

    // The analyzer runs on the main executor, so analyzeImage can update the overlay view
    // directly.
    analysisBuilder.setAnalyzer(ContextCompat.getMainExecutor(this)) { imageProxy: ImageProxy ->
      analyzeImage(imageProxy)
    }

    // cameraSelector is built in onCreate, which runs before any bind, so the !! assertion holds.
    camera =
      cameraProvider.bindToLifecycle(this, cameraSelector!!, previewBuilder, analysisBuilder)
    // The new binding gets the torch state stored in the flash button's selection, so the torch
    // follows the button across rebinds.
    camera?.cameraControl?.enableTorch(binding.flashButton.isSelected)
  }

  /**
   * On the first frame it swaps width and height when the frame is rotated by 90 or 270 degrees,
   * so the overlay gets the upright size. For example, a 1920 x 1080 buffer at 90 degrees gives
   * 1080 x 1920. Each frame then goes to the processor, and an MlKitException is only logged.
   */
  private fun analyzeImage(imageProxy: ImageProxy) {
    if (awaitingFrameSize) {
      val reverse = lensFacing == CameraSelector.LENS_FACING_FRONT

      // Incase the rotation is 0 degree or 180 degree
      if (imageProxy.imageInfo.rotationDegrees == 0 || imageProxy.imageInfo.rotationDegrees == 180) {
        binding.overlay.setSourceInfo(
          imageProxy.width,
          imageProxy.height,
          reverse
        )
      } else { // rotation is 90 degree or 270 degree
        binding.overlay.setSourceInfo(
          imageProxy.height,
          imageProxy.width,
          reverse
        )
      }

      awaitingFrameSize = false
    }

    try {
      barcodeProcessor!!.processImageProxy(imageProxy, binding.overlay)
    } catch (e: MlKitException) {
      Logger.debug("Failed to process image. Error: " + e.localizedMessage)
    }
  }

  /**
   * Divides the longer side by the shorter and picks the closer of 4:3 and 16:9, with a tie going
   * to 4:3. For example, 1080 x 2340 gives 2.167, which is 0.833 from 1.333 and 0.389 from 1.778,
   * so 16:9 is chosen.
   */
  private fun chooseAspectRatio(width: Int, height: Int) =
    if (abs((width.coerceAtLeast(height).toDouble() / width.coerceAtMost(height).toDouble()) - (4.0 / 3.0))
      <= abs((width.coerceAtLeast(height).toDouble() / width.coerceAtMost(height).toDouble()) - (16.0 / 9.0))
    ) AspectRatio.RATIO_4_3
    else AspectRatio.RATIO_16_9

  /**
   * The flash button's selected state is the stored torch setting, and each tap flips it and the
   * torch together.
   */
  override fun onClick(v: View) {
    val id = v.id
    when (id) {
      ResourceIds.flashButton -> {
        if (binding.flashButton.isSelected) {
          binding.flashButton.isSelected = false
          camera?.cameraControl?.enableTorch(false)
        } else {
          binding.flashButton.isSelected = true
          camera?.cameraControl?.enableTorch(true)
        }
      }
      // Leaves through back handling without setting a result.
      ResourceIds.closeButton -> onBackPressed()
    }
  }

  override fun getScreenName(): String? = "BARCODE_SCANNER"

  override fun shouldTrackScreen(): Boolean = true

  /**
   * The provider is always stored, but binding starts only if permission is held.
   * launchWhenStarted waits until the activity is STARTED, then suspends for one millisecond
   * before rebinding.
   */
  private fun onCameraProviderReady(provider: ProcessCameraProvider) {
    cameraProvider = provider
    if (hasAllPermissions()) {
      lifecycleScope.launchWhenStarted {
        delay(1)
        rebindCamera()
      }
    }
  }

  /**
   * ACTION_DOWN is consumed so that ACTION_UP reaches this listener, and every other action
   * returns false.
   */
  private fun onPreviewTouch(view: View, event: MotionEvent): Boolean = when (event.action) {
    MotionEvent.ACTION_DOWN -> true
    MotionEvent.ACTION_UP -> {
      // The preview view's factory applies the preview transform, so touch pixels map to sensor coordinates.
      val factory = binding.previewView.meteringPointFactory

      // The normalized coordinates of the touch point are calculated.
      val point = factory.createPoint(event.x, event.y)

      /*
        The normalized coordinates are used to create a FocusMeteringAction for tap to focus,
        with auto-cancel disabled.
       */
      try {
        camera?.cameraControl?.apply {
          startFocusAndMetering(
            FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF).apply {
              disableAutoCancel()
            }
              .build()
          )
        }
      } catch (e: CameraInfoUnavailableException) {
        Logger.warn(e, "cannot access camera")
      }
      true
    }
    else -> false
  }
}
