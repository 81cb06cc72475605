/*
 * Lets the user fit a quadrilateral over a selected image, then crops the image to it and saves
 * the result. Once the frame is laid out, it decodes a subsampled bitmap and scales it into the
 * image view. It seeds the polygon overlay with detected corners, or with the whole image's
 * corners. Tapping scan maps the polygon back to source pixels, crops on an IO thread through the
 * hosting ScanActivity, writes a JPEG and notifies the ScanListener. onStop closes the loading
 * dialog and cancels running scans.
 */
package scan

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import databinding.ScanNewBinding
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.scanlibrary.ScanActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class ScanFragment : Fragment() {

    private lateinit var binding: ScanNewBinding
    /**
     * Held so dismissLoading and onStop can close the dialog that showLoadingDialog opened. It
     * stays null until the first scan.
     */
    private var loadingDialog: LoadingDialog? = null
    private var listener: ScanListener? = null
    /**
     * Both layoutPolygon and cropScannedBitmap work from this one subsampled decode.
     */
    private var sourceBitmap: Bitmap? = null
    private var savePath: String? = null
    private var selectedUri: Uri? = null

    private val mainDispatcher = Dispatchers.Main
    private val ioDispatcher = Dispatchers.IO
    /**
     * Runs on the main dispatcher so scans can show and dismiss dialogs directly.
     */
    private val scope = CoroutineScope(mainDispatcher)

    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, id: Int) {
            dialogInterface?.dismiss()
        }
    }

    private fun dismissLoading() {
        loadingDialog?.let {
            if (it.isShowing())
                it.dismiss()
        }
    }

    /**
     * Decodes the file at the argument URI's path with a sample size of 3, so the bitmap is
     * smaller in each dimension than the stored image.
     */
    private fun decodeSampledBitmap(): Bitmap? {
        val uri = getSelectedUri()
        val bitmapOptions = BitmapFactory.Options().apply {
            inSampleSize = 3
        }
        return BitmapFactory.decodeFile(uri?.path, bitmapOptions)
    }

    /**
     * getPoints returns eight floats, the four x values first and then the four y values. Point i
     * therefore pairs index i with index i + 4, so indexes 1 and 5 form the second point.
     */
    private fun getDetectedPoints(bitmap: Bitmap): List<PointF> {
        val scanActivity = activity as ScanActivity
        val pointFs = scanActivity.getPoints(bitmap)
        return arrayListOf(
            PointF(pointFs[0], pointFs[4]),
            PointF(pointFs[1], pointFs[5]),
            PointF(pointFs[2], pointFs[6]),
            PointF(pointFs[3], pointFs[7])
        )
    }

    private fun detectCorners(bitmap: Bitmap): Map<Int, PointF> =
        correctedCorners(bitmap, getDetectedPoints(bitmap))

    /**
     * Fallback covering the whole bitmap: key 0 is top-left, 1 top-right, 2 bottom-left and 3
     * bottom-right.
     */
    private fun defaultCorners(scannedBitmap: Bitmap): Map<Int, PointF> =
        HashMap<Int, PointF>().apply {
            put(0, PointF(0.toFloat(), 0.toFloat()))
            put(1, PointF(scannedBitmap.width.toFloat(), 0.toFloat()))
            put(2, PointF(0.toFloat(), scannedBitmap.height.toFloat()))
            put(3, PointF(scannedBitmap.width.toFloat(), scannedBitmap.height.toFloat()))
        }

    private fun cropScannedBitmap(
        originalBitmap: Bitmap,
        corners: Map<Int, PointF>
    ): Bitmap {
        val width = originalBitmap.width
        val height = originalBitmap.height
        val originalWidth = originalBitmap.width.toFloat()
        val originalHeight = originalBitmap.height.toFloat()
        // Maps view coordinates back to source pixels. A 1200-pixel-wide source shown 600 pixels
        // wide gives xRatio 2, so a corner at x 100 crops at x 200.
        val xRatio = originalWidth / binding.imageSource.width
        val yRatio = originalHeight / binding.imageSource.height
        // The !! assumes keys 0 to 3 exist.
        val x1 = corners[0]!!.x * xRatio
        val x2 = corners[1]!!.x * xRatio
        val x3 = corners[2]!!.x * xRatio
        val x4 = corners[3]!!.x * xRatio
        val y1 = corners[0]!!.y * yRatio
        val y2 = corners[1]!!.y * yRatio
        val y3 = corners[2]!!.y * yRatio
        val y4 = corners[3]!!.y * yRatio

        // crop the bitmap to the scaled corner points
        val scanActivity = activity as ScanActivity
        return scanActivity.getScannedBitmap(originalBitmap, x1, y1, x2, y2, x3, y3, x4, y4)
    }

    private fun getSelectedUri(): Uri? {
        // Caches the URI on every call. It returns null when there are no arguments or the key is
        // absent.
        selectedUri = arguments?.getParcelable<Uri>("selectedBitmap")
        return selectedUri
    }

    private fun setupViews() {
        val params = arguments!!
        savePath = params.getString("PATH_TO_SAVE")

        binding.scanButton.setOnClickListener(ScanClickListener())
        // Posted so it runs after layout, because layoutPolygon sizes the image from the frame's
        // width and height.
        binding.frameSourceLayout.post {
            sourceBitmap = decodeSampledBitmap()
            sourceBitmap?.let {
                layoutPolygon()
            }
        }
    }

    private fun hasFourCorners(pointFMap: Map<Int, PointF>) = pointFMap.size == 4

    private inner class ScanClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val polygonView = binding.polygonView
            val points = polygonView.points
            // A polygon without exactly four points cannot be cropped, so the user sees an error
            // dialog instead.
            if (hasFourCorners(points)) {
                startScanTask(points)
            } else {
                showErrorDialog()
            }
        }
    }

    private fun correctedCorners(baseBitmap: Bitmap, foundPoints: List<PointF>): Map<Int, PointF> {
        // If isValidShape rejects the ordered points, the corners fall back to the whole image.
        val corners = binding.polygonView.getOrderedPoints(foundPoints)
        return if (binding.polygonView.isValidShape(corners))
            corners else defaultCorners(baseBitmap)
    }

    private fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val matrix = Matrix()
        // CENTER keeps the aspect ratio while fitting the target: 1000x500 into an 800x800 frame
        // scales by 0.8 to 800x400.
        matrix.setRectToRect(
            RectF(
                0f, 0f, bitmap.width.toFloat(),
                bitmap.height.toFloat()
            ), RectF(
                0f, 0f, width.toFloat(),
                height.toFloat()
            ), Matrix.ScaleToFit.CENTER
        )
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width,
            bitmap.height, matrix, true
        )
    }

    private fun layoutPolygon() {
        val tempBitmap = scaleBitmap(
            sourceBitmap!!,
            binding.frameSourceLayout.width,
            binding.frameSourceLayout.height
        )
        binding.imageSource.setImageBitmap(tempBitmap)
        // Corners are found on the displayed bitmap, so they are in view coordinates that
        // cropScannedBitmap later scales back.
        val scaledBitmap = (binding.imageSource.drawable as BitmapDrawable).bitmap
        val cornerPoints = detectCorners(scaledBitmap)
        binding.polygonView.setPoints(cornerPoints)
        binding.polygonView.visibility = View.VISIBLE
        // The polygon view is the bitmap plus padding on every side, centered like the image, so
        // it lies over the picture.
        val padding = resources.getDimension(R.dimen.scan_library_padding).toInt()
        val layoutParams =
            FrameLayout.LayoutParams(
                scaledBitmap.width + 2 * padding,
                scaledBitmap.height + 2 * padding
            )
        layoutParams.gravity = Gravity.CENTER
        binding.polygonView.layoutParams =
            layoutParams
    }

    private fun showErrorDialog() =
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle("Error")
            .setMessage(R.string.scan_library_error_message)
            .setPositiveButton(R.string.scan_library_ok, DismissListener)
            .show()

    private fun showLoadingDialog(msg: String) =
        LoadingDialog.Builder(requireActivity())
            .setCancelable(false)
            .setTitle("Please wait")
            .setMessage(msg)
            .setProgress(true, 0)
            .build().apply {
                loadingDialog = this
                show()
            }

    /**
     * Returns the Job. Only the crop and the save leave the main dispatcher.
     */
    fun startScanTask(points: Map<Int, PointF>): Job = scope.launch {
        val scanning = getString(R.string.scan_library_scanning)
        showLoadingDialog(scanning)
        var scannedBitmap: Bitmap? = null
        // crop the bitmap and store it to a file
        withContext(ioDispatcher) {
            scannedBitmap = cropScannedBitmap(sourceBitmap!!, points)
            //save scanned image
            val timeStamp: String =
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(Date())
            // Files go into a scan subfolder of the save path, named with a timestamp to the
            // second. mkdirs creates the folder when it is missing.
            var file = File(savePath + "/scan", "SCAN_$timeStamp.jpg")
            file.parentFile?.mkdirs()
            try {
                file = BitmapStore.saveBitmap(scannedBitmap!!, file.absolutePath)
            } catch (e: IOException) {
                // A failed save is only logged, and the listener is still called with this file.
                e.printStackTrace()
            }
            val uri = Uri.fromFile(file)
            // The listener is called on the IO dispatcher's thread, not the main thread.
            listener!!.onScanSaved(uri, file.absolutePath)
        }
        // If the scan is cancelled during withContext, this line and dismissLoading are skipped.
        // That is why onStop dismisses the dialog itself.
        scannedBitmap?.recycle()
        dismissLoading()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ScanListener, since scan results are delivered only through it.
        if (context is ScanListener) {
            listener = context
        } else {
            throw ClassCastException("Activity must implement IScanner")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.scan_new, container, false)
        val params = arguments!!
        savePath = params.getString("PATH_TO_SAVE")
        setupViews()
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        loadingDialog?.let {
            if (it.isShowing())
                it.dismiss()
        }
        // Cancels the scope's children but not the scope itself, so later scans still run.
        scope.coroutineContext.cancelChildren()
    }
}
