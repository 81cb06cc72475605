package formatting

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Quantity of a line item with its unit, e.g. "2.5 kg" or "3" without a unit; "-" when the
 * quantity is missing. Quantities show up to two decimals.
 */
object LineItemText {
    private const val MISSING = "-"

    @JvmStatic
    fun format(quantity: Number?, uom: String?): String {
        if (quantity == null) return MISSING
        val number = DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.getDefault()))
            .format(quantity.toDouble())
        return if (uom.isNullOrBlank()) number else "$number ${uom.trim()}"
    }

    @JvmStatic
    fun formatQuantity(quantity: Number?, uom: String?): String = format(quantity, uom)

    @JvmStatic
    fun withUom(quantity: Number?, uom: String?): String = format(quantity, uom)

    @JvmStatic
    fun formatQuantityAndUnit(quantity: Number?, uom: String?): String = format(quantity, uom)
}

/** The same text for a quantity read as a receiver, e.g. `2.0.formatQuantity("kg")`. */
fun Number?.formatQuantity(uom: String?): String = LineItemText.format(this, uom)
