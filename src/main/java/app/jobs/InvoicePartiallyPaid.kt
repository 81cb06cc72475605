/*
 * Pairs the total value and the count of partially paid invoices.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class InvoicePartiallyPaid(
    @SerializedName("value")
    val value: Double,
    @SerializedName("count")
    val count: Int
)
