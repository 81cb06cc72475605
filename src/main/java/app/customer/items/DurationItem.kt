/*
 * Renders a customer's SLA duration in a card, building the text from whichever of days, hours and
 * minutes are set and hiding the card when there is no duration.
 */
package app.customer.items

import adapter.AdapterItem2
import android.view.View
import app.address.CustomerDetail
import app.binding8.CardSimpleBaseBinding
import app.resourceids.CustomerBR
import bindingitems.BindingItem

class DurationItem(
    private val customer: CustomerDetail
) : BindingItem<CardSimpleBaseBinding>() {

    override val layoutRes: Int
        get() = CustomerBR.item_sla_duration

    /**
     * Identity follows slaDuration while content follows customerUid, so a changed duration counts
     * as a different item rather than an updated one.
     */
    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is DurationItem) {
            other.customer.slaDuration == customer.slaDuration
        } else {
            super.isSameAs(other)
        }
    }

    override fun hasSameContentAs(other: AdapterItem2<*>): Boolean {
        return if (other is DurationItem) {
            other.customer.customerUid == customer.customerUid
        } else {
            super.hasSameContentAs(other)
        }
    }

    override fun bind(viewBinding: CardSimpleBaseBinding, position: Int) {
        // Binds the customer to the layout's variables first; the visibility and text set below
        // are then applied on top.
        viewBinding.setItem(customer)
        // With a null slaDuration, the card is hidden and its text cleared.
        if (customer.slaDuration != null) {
            viewBinding.card.visibility = View.VISIBLE
            val slaDuration = customer.slaDuration
            // Each present part adds a number, a unit letter and a space, e.g. days=2, hours=null,
            // minutes=30 gives "2d 30m " with a trailing space.
            val durationString = StringBuilder()
            if (slaDuration?.days != null) {
                durationString.append(slaDuration.days).append("d ")
            }
            if (slaDuration?.hours != null) {
                durationString.append(slaDuration.hours).append("h ")
            }
            if (slaDuration?.minutes != null) {
                durationString.append(slaDuration.minutes).append("m ")
            }
            viewBinding.textView.text = durationString.toString()
        } else {
            viewBinding.card.visibility = View.GONE
            viewBinding.textView.text = ""
        }
    }
}
