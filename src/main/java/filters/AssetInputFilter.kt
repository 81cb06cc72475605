package filters

import android.text.InputFilter
import app.order.media.DecimalInputFilter

/** The asset's amount fields (prices, useful life) take a plain number with at most two decimals. */
object AssetInputFilter {
    fun create(): InputFilter = DecimalInputFilter(digitsAfterDecimal = 2)
}
