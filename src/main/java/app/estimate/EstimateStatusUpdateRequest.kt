/*
 * Pairs a required estimate status with an optional customer signature, deposit and list of line
 * item review statuses, which Gson serializes under the SerializedName keys.
 */
package app.estimate

import com.google.gson.annotations.SerializedName
import estimate.EstimateDetailDeposit
import estimate.DorvaVanLineItemReviewStatus

data class EstimateStatusUpdateRequest(
    @SerializedName("estimate_status")
    val estimateStatus: String,
    @SerializedName("customer_signature")
    val customerSignature: String?,
    @SerializedName("deposit")
    val deposit: EstimateDetailDeposit?,
    @SerializedName("line_items_status")
    val lineItemStatus:List<DorvaVanLineItemReviewStatus>?
)
