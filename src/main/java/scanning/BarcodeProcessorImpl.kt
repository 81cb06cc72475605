package scanning

import android.content.Context
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import model.Barcode

/**
 * Reads codes with ML Kit's barcode scanner. formatFlags are ML Kit's format flags (256 is QR
 * code); 0 reads every format. One frame is read at a time: frames arriving while one is being read
 * are closed unread. The first code with text is reported to the listener.
 */
class BarcodeProcessorImpl(
    context: Context,
    formatFlags: Int,
    private val listener: BarcodeListener
) : BarcodeProcessor {

    private val scanner: BarcodeScanner = if (formatFlags == 0) {
        BarcodeScanning.getClient()
    } else {
        BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(formatFlags).build())
    }

    @Volatile
    private var stopped = false

    @Volatile
    private var busy = false

    @OptIn(ExperimentalGetImage::class)
    override fun processImageProxy(image: ImageProxy, overlay: GraphicOverlay) {
        val mediaImage = image.image
        if (stopped || busy || mediaImage == null) {
            image.close()
            return
        }
        busy = true
        scanner.process(InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees))
            .addOnSuccessListener { codes ->
                val text = codes.firstOrNull { !it.rawValue.isNullOrEmpty() }?.rawValue
                if (text != null && !stopped) listener.onBarcodeScanned(Barcode(text))
            }
            .addOnCompleteListener {
                busy = false
                image.close()
                overlay.postInvalidate()
            }
    }

    override fun stop() {
        stopped = true
        scanner.close()
    }
}
