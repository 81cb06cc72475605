/*
 * Prefixes the quantity with the quantity_label string and a colon, e.g. label: 3.
 */
package app.order.media

import android.content.Context
import app.resources.R

internal object QuantityFormatter {
    fun formatQuantity(context: Context, quantity: String): String {
        return "${context.getString(R.string.quantity_label)}: $quantity"
    }
}
