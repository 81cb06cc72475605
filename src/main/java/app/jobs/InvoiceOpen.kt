/*
 * Pairs the total value and the count of open invoices.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class InvoiceOpen(
    @SerializedName("value")
    val value: Double,
    @SerializedName("count")
    val count: Int
)
