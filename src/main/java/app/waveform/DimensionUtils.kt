package app.waveform

import android.content.Context
import android.util.TypedValue

object DimensionUtils {
    fun dpToPx(context: Context?, dp: Int): Float {
        // A null context throws here. Example: 8 dp at density 2.0 gives 16f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context!!.resources.displayMetrics)
    }
}
