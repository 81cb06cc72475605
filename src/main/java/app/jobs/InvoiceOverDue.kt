/*
 * Pairs the total value and the count of overdue invoices.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class InvoiceOverDue(
    @SerializedName("value")
    val value: Double,
    @SerializedName("count")
    val count: Int
)
