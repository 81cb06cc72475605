/*
 * Pairs the total value and the count of bad-debt invoices.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class InvoiceBadDebt(
    @SerializedName("value")
    val value: Double,
    @SerializedName("count")
    val count: Int
)
