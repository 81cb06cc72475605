package scanning

import androidx.camera.core.ImageProxy

/**
 * Reads codes from camera frames. Each frame handed in is closed by the processor; after stop no
 * frame is read and no code is reported.
 */
interface BarcodeProcessor {
    fun processImageProxy(image: ImageProxy, overlay: GraphicOverlay)

    fun stop()
}
