package scanning

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The hint under the scan frame: what to point the camera at (a QR code or any code).
 */
class ScanHintView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var isQrCode = false
        private set

    fun configure(isQrCode: Boolean, hint: String) {
        this.isQrCode = isQrCode
        text = hint
    }
}
