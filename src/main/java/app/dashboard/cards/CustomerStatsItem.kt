/*
 * Fills a profile detail card from two independent sources, customer counts and jobs by visit
 * type, and forwards taps on two of its cards to a click listener. Each source is cached in the
 * binding on its own, so a change to one rewrites only that source's text views.
 */
package app.dashboard.cards

import adapter.AdapterItem2
import bindingitems.BindingItem
import app.binding.ProfileDetailBinding
import app.jobs.CustomerStats
import app.jobs.JobsByType
import app.resources.ids.LayoutIds
import logging.Logger

class CustomerStatsItem(
    private val customerStats: CustomerStats,
    private val jobsByType: JobsByType,
    private val customerStatsClickListener: CustomerStatsClickListener,
) : BindingItem<ProfileDetailBinding>() {
    override fun bindView(viewBinding: ProfileDetailBinding, position: Int) {
        Logger.log("Binding data")
        // On the first bind the stored detail is null, so the text is always written then.
        if (viewBinding.detail == null || viewBinding.detail != customerStats) {
            viewBinding.detail = customerStats
            // A null newCustomers or returnCustomers is shown as 0.
            viewBinding.secondText.text = (customerStats.newCustomers ?: 0).toString()
            viewBinding.sixthText.text = (customerStats.returnCustomers ?: 0).toString()
        }
        if (viewBinding.info == null || viewBinding.info != jobsByType) {
            Logger.log("Binding data")
            viewBinding.info = jobsByType
            viewBinding.fourthText.text = jobsByType.newVisit.toString()
            viewBinding.eighthText.text = jobsByType.revisit.toString()
            // Both click listeners are attached only inside this guard, that is, when jobsByType
            // differs from the value the binding holds.
            viewBinding.secondCard.setOnClickListener {
                customerStatsClickListener.onCustomerStatsClicked()
            }
            viewBinding.fourthCard.setOnClickListener {
                customerStatsClickListener.onJobsByTypeClicked()
            }
        }


    }

    override val type: Int
        get() = LayoutIds.r

    override fun isContentSame(other: AdapterItem2<*>): Boolean {
        if (other is CustomerStatsItem) {
            // Content matches only when both sources are equal; the click listener is not
            // compared.
            return other.customerStats == customerStats &&
                    other.jobsByType == jobsByType
        }
        return super.isContentSame(other)
    }

    override fun isItemSame(other: AdapterItem2<*>): Boolean {
        // Any two CustomerStatsItem instances count as the same item.
        if (other is CustomerStatsItem) {
            return true
        }
        return super.isItemSame(other)
    }

    interface CustomerStatsClickListener {
        fun onCustomerStatsClicked()
        fun onJobsByTypeClicked()
    }
}
