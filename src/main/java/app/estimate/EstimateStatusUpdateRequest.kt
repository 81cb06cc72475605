package app.estimate

import ee.c_2
import estimate.EstimateDetailDeposit
import estimate.DorvaVanLineItemReviewStatus

/**
 * Only estimateStatus is required; signature, deposit and per-line statuses may be null.
 */
data class EstimateStatusUpdateRequest(
    @c_2("estimate_status")
    val estimateStatus: String,
    @c_2("customer_signature")
    val customerSignature: String?,
    @c_2("deposit")
    val deposit: EstimateDetailDeposit?,
    @c_2("line_items_status")
    val lineItemStatus:List<DorvaVanLineItemReviewStatus>?
)
