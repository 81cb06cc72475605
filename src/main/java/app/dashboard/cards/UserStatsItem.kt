/*
 * Shows a card of user availability: the UserStats object is handed to the binding, and bindView
 * computes the share of available users, animates it onto a progress bar and writes it as text.
 * Six tap targets each forward to one UserStatsListener method, and the defaulters icon is shown
 * and clickable only when hasDefaulters is true. hasSameContent compares both the stats and that
 * flag, so toggling defaulters alone triggers a rebind.
 */
package app.dashboard.cards

import android.view.View
import app.binding.AbstractProgressCardBinding
import app.jobs.UserStats
import bindingitems.BindingItem
import formatting.MathUtils
import adapter.AdapterItem2
import logging.Logger
import res.LayoutIds

class UserStatsItem(private val userStats: UserStats,
                    private val hasDefaulters: Boolean,
                    val listener: UserStatsListener) : BindingItem<AbstractProgressCardBinding>() {

    interface UserStatsListener {

        fun onCheckedInCountClicked()

        fun onCheckedOutCountClicked()

        fun onBreakCountClicked()

        fun onByTeamClicked()

        fun onDefaultersClicked()

        fun onByLocationClicked()
    }

    /**
     * Each handler forwards to exactly one listener method; which view calls which handler is set
     * in bindView.
     */
    private fun onJobsClick(view: View) {
        listener.onCheckedInCountClicked()
    }

    private fun onTimesheetsClick(view: View) {
        listener.onCheckedOutCountClicked()
    }

    private fun onPaymentsClick(view: View) {
        listener.onBreakCountClicked()
    }

    private fun onReviewsClick(view: View) {
        listener.onByTeamClicked()
    }

    private fun onDefaultersClick(view: View) {
        listener.onDefaultersClicked()
    }

    private fun onRatingsClick(view: View) {
        listener.onByLocationClicked()
    }

    override fun bindView(viewBinding: AbstractProgressCardBinding, position: Int) {
        Logger.log("Binding")

        viewBinding.setItem(userStats)

        val total = userStats.totalUsers
        val unavailable = userStats.unavailable

        // Share of users not unavailable. For example, total 20 with unavailable 5 gives 75. A
        // total of 0 gives 0f, which also avoids dividing by zero.
        val percent = if (total > 0) {
            (total - unavailable).toFloat() / total * 100
        } else {
            0f
        }

        // percent stays within 0 to 100 as long as unavailable lies between 0 and total.
        viewBinding.progressBar.setProgressWithAnimation(percent, 1000)

        viewBinding.textValue.text = "${MathUtils.formatPercent(percent)}%"

        viewBinding.layoutRow1.setOnClickListener(::onJobsClick)

        viewBinding.layoutRow2.setOnClickListener(::onTimesheetsClick)

        viewBinding.layoutFooter.setOnClickListener(::onPaymentsClick)

        viewBinding.imageStatus.setOnClickListener(::onReviewsClick)

        if (hasDefaulters) {
            viewBinding.imageIcon.visibility = View.VISIBLE
            viewBinding.imageIcon.setOnClickListener(::onDefaultersClick)
        } else {
            viewBinding.imageIcon.visibility = View.GONE
            // Clearing the listener and clickability keeps a recycled view from firing the
            // defaulters callback for an item without defaulters.
            viewBinding.imageIcon.setOnClickListener(null)
            viewBinding.imageIcon.isClickable = false
        }

        viewBinding.imageBadge.setOnClickListener(::onRatingsClick)
    }

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is UserStatsItem) {
            other.userStats == userStats && other.hasDefaulters == hasDefaulters
        } else {
            // Unlike the other overrides, a non-UserStatsItem gets false directly instead of the
            // base class answer.
            false
        }
    }

    override fun isSameItem(other: AdapterItem2<*>): Boolean {
        return if (other is UserStatsItem) {
            true
        } else {
            super.isSameItem(other)
        }
    }

    override fun layoutId() = LayoutIds.item_user_stats

}
