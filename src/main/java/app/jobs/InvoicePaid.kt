/*
 * Pairs the total value and the count of paid invoices.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class InvoicePaid(
    @SerializedName("value")
    val value: Double,
    @SerializedName("count")
    val count: Int
)
