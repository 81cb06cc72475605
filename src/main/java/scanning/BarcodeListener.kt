package scanning

import model.Barcode

/**
 * Told once a frame holds a code with text.
 */
interface BarcodeListener {
    fun onBarcodeScanned(barcode: Barcode)
}
