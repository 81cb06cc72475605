package app.invoice

import com.google.gson.annotations.SerializedName

/**
 * Body of an invoice status change; only the status is required.
 */
data class InvoiceStatusRequest(
    @SerializedName("status")
    val status: String,
    @SerializedName("customer_signature")
    val customerSignature: String?,
    @SerializedName("deposit")
    val deposit: Double?,
    @SerializedName("line_items_status")
    val lineItemStatus: String?,
    @SerializedName("remarks")
    val remarks: String?,
    @SerializedName("reference_no")
    val referenceNo: String?
)
