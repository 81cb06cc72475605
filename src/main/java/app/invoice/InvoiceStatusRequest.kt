package app.invoice

import com.google.gson.annotations.SerializedName

/**
 * Body of an invoice status change; only the status is required. A payment recorded with it sends its amount, mode,
 * reference and date under the names the payment and deposit models declare.
 */
data class InvoiceStatusRequest(
    @SerializedName("status")
    val status: String,
    @SerializedName("remarks")
    val remarks: String?,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("payment_mode_uid")
    val paymentMode: String?,
    @SerializedName("reference_no")
    val referenceNo: String?,
    @SerializedName("payment_date")
    val paymentDate: String?
)
