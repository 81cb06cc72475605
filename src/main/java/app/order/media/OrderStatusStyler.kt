/*
 * Sets a status TextView's styling and label from either a plain approval flag or an order's
 * expiry and approval status. Each outcome pairs one color resource with one string resource. The
 * color goes through DimensionUtils.applyStyle with the same statusStyle attribute, and then the
 * text is set.
 */
package app.order.media

import android.widget.TextView
import app.waveform.DimensionUtils
import app.resources.R
import contract.ContractDetail

internal object OrderStatusStyler {
    @JvmStatic
    fun applyApprovalState(view: TextView, approved: Boolean) {
        if (approved) {
            DimensionUtils.applyStyle(view, R.attr.statusStyle, R.color.success)
            view.setText(view.context.resources.getString(R.string.approval_granted))
        } else {
            DimensionUtils.applyStyle(view, R.attr.statusStyle, R.color.error)
            view.setText(view.context.resources.getString(R.string.approval_pending))
        }
    }

    /**
     * A null order leaves the view untouched, so it keeps whatever style and text it already had.
     */
    @JvmStatic
    fun applyOrderStatus(view: TextView, order: ContractDetail?) {
        if (order != null) {
            // Expiry takes priority over any approval status, and a null isExpired counts as not
            // expired.
            if (order.isExpired == true) {
                DimensionUtils.applyStyle(view, R.attr.statusStyle, R.color.error)
                view.setText(view.context.resources.getString(R.string.expired))
                return
            }

            // Statuses are matched as exact, case-sensitive strings; for example, an expired order
            // whose status is CUSTOMER_APPROVED still shows expired.
            when (order.approvalStatus) {
                "AWAIT_CUSTOMER_APPROVAL" -> {
                    DimensionUtils.applyStyle(view, R.attr.statusStyle, R.color.info)
                    view.setText(view.context.resources.getString(R.string.awaiting_customer_approval))
                }

                "CUSTOMER_APPROVED" -> {
                    DimensionUtils.applyStyle(view, R.attr.statusStyle, R.color.success)
                    view.setText(view.context.resources.getString(R.string.customer_approved))
                }

                "CUSTOMER_REJECTED" -> {
                    DimensionUtils.applyStyle(view, R.attr.statusStyle, R.color.error)
                    view.setText(view.context.resources.getString(R.string.customer_rejected))
                }

                "APPROVED" -> {
                    DimensionUtils.applyStyle(view, R.attr.statusStyle, R.color.success)
                    view.setText(view.context.resources.getString(R.string.approved))
                }

                "REJECTED" -> {
                    DimensionUtils.applyStyle(view, R.attr.statusStyle, R.color.error)
                    view.setText(view.context.resources.getString(R.string.rejected))
                }

                "ON_HOLD" -> {
                    DimensionUtils.applyStyle(view, R.attr.statusStyle, R.color.warning)
                    view.setText(view.context.resources.getString(R.string.on_hold))
                }

                else -> {
                    // Any other value, including null, falls back to the warning color with
                    // status_default.
                    DimensionUtils.applyStyle(view, R.attr.statusStyle, R.color.warning)
                    view.setText(view.context.resources.getString(R.string.status_default))
                }
            }
        }
    }
}
