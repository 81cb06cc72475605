/*
 * Gson request body recording a deposit payment: status, payment mode uid, collected and total
 * amounts, plus an optional reference number, remarks and collection time.
 */
package app.estimate

import com.google.gson.annotations.SerializedName

data class EstimateDepositUpdateRequest(
    @SerializedName("status") val status: String,
    @SerializedName("payment_mode_uid") val paymentMode: String,
    @SerializedName("collected") val collected: Double,
    @SerializedName("total") val total: Double,
    @SerializedName("reference_no") val paymentReferenceNo: String?,
    @SerializedName("remarks") val remarks: String?,
    @SerializedName("collected_at") val collectedAt: String?,
)
