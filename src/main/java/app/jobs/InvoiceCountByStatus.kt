/*
 * Invoice counts under four upper-case JSON status keys, each declared as a non-null Int.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class InvoiceCountByStatus(
    @SerializedName("DRAFT")
    val draft: Int,
    @SerializedName("BAD_DEBT")
    val badDebt: Int,
    @SerializedName("PAID")
    val paid: Int,
    @SerializedName("AWAIT_PAYMENT")
    val awaitPayment: Int
)
