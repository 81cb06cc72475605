/*
 * Styles and labels a status TextView. Each case first applies a status color through a shared
 * style attribute, then sets the matching string resource. bindStatus maps a job contract to one
 * of several labels, and the two flag methods show an approved or not-approved label. JvmStatic
 * exposes all three as static methods to Java callers.
 */
package app.order.media

import android.widget.TextView
import app.waveform.DimensionUtils
import app.jobs2.JobContract
import app.resources.AttrRes2
import app.resources.ColorRes
import app.resources.StringRes

object StatusTextBinder {

    @JvmStatic
    fun bindStatus(view: TextView, contract: JobContract?) {
        // A null contract leaves the view's current color and text untouched.
        if (contract == null) return
        // Expiry takes precedence over status, so an expired contract shows the expired label
        // whatever its status is. A null isExpired counts as not expired.
        if (contract.isExpired == true) {
            DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusNegative)
            view.setText(view.context.resources.getString(StringRes.statusExpired))
            return
        }

        // Status strings must match exactly, so any other value, including null or a different
        // letter case such as "approved", falls through to the neutral default label.
        when (contract.status) {
            "AWAIT_CUSTOMER_APPROVAL" -> {
                DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusAwaiting)
                view.setText(view.context.resources.getString(StringRes.statusAwaitingApproval))
            }
            "CUSTOMER_APPROVED" -> {
                DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusPositive)
                view.setText(view.context.resources.getString(StringRes.statusCustomerApproved))
            }
            "CUSTOMER_REJECTED" -> {
                // CUSTOMER_REJECTED and REJECTED share the negative color but set different
                // labels.
                DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusNegative)
                view.setText(view.context.resources.getString(StringRes.statusCustomerRejected))
            }
            "REJECTED" -> {
                DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusNegative)
                view.setText(view.context.resources.getString(StringRes.statusRejected))
            }
            "ON_HOLD" -> {
                DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusNeutral)
                view.setText(view.context.resources.getString(StringRes.statusOnHold))
            }
            "APPROVED" -> {
                DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusPositive)
                view.setText(view.context.resources.getString(StringRes.statusApproved))
            }
            else -> {
                DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusNeutral)
                view.setText(view.context.resources.getString(StringRes.statusDefault))
            }
        }
    }

    @JvmStatic
    fun setApprovedFlag(view: TextView, approved: Boolean) {
        // true gives the positive color with the approved label, and false gives the negative
        // color with the not-approved label.
        if (approved) {
            DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusPositive)
            view.setText(view.context.resources.getString(StringRes.flagApproved))
            return
        }
        DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusNegative)
        view.setText(view.context.resources.getString(StringRes.flagNotApproved))
    }

    /**
     * Gives the same color and text as setApprovedFlag for the same input.
     */
    @JvmStatic
    fun setApprovedState(view: TextView, approved: Boolean) {
        if (approved) {
            DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusPositive)
            view.setText(view.context.resources.getString(StringRes.flagApproved))
            return
        }
        DimensionUtils.applyColors(view, AttrRes2.statusStyle, ColorRes.statusNegative)
        view.setText(view.context.resources.getString(StringRes.flagNotApproved))
    }
}
