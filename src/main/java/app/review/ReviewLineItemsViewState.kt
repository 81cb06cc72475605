/*
 * Mavericks state for the line-item review screen: totals, deposit, remarks, item, selection and
 * tax lists, and the args it came from.
 */
package app.review

import estimate.CollectionStatus
import estimate.DorvaVanLineItem
import com.airbnb.mvrx.MavericksState
import tax.Tax

data class ReviewLineItemsViewState(
    val discount: Double = 0.0,
    val subTotalMasterTax: Double = 0.0,
    val subTotalCustomTax: Double = 0.0,
    val subTotal: Double = 0.0,
    val totalTax: Double = 0.0,
    val total: Double = 0.0,

    val deposit: Double = 0.0,

    val depositStatus: String? = null,

    val remarks: String = "",

    val lineItems: List<DorvaVanLineItem> = emptyList(),

    val selectedLineItems: List<DorvaVanLineItem> = emptyList(),

    val taxes: List<Tax> = emptyList(),

    val args: ReviewLineItemsArgs = ReviewLineItemsArgs()
) : MavericksState {

    /**
     * Only args is set here, so the totals and lists keep their defaults until they are updated.
     */
    constructor(lineItemArgs: ReviewLineItemsArgs) : this(args = lineItemArgs)

    /**
     * A missing status counts as not collected, so both null and NOT_COLLECTED's value return
     * true.
     */
    fun isDepositNotCollected() =
        depositStatus == null || depositStatus == CollectionStatus.NOT_COLLECTED.value

    companion object {
        private val EMPTY = ReviewLineItemsViewState()
    }
}
