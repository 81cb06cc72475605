/*
 * Shows one Double amount as a list row, formatted through DateFormats.amountFormat into the
 * card's text view.
 */
package app.customer.items

import adapter.AdapterItem2
import android.view.View
import app.binding8.CardTextBinding
import app.resourceids.CustomerBR
import formatting.DateFormats
import adapter.BaseBindingAdapter

class AmountItem(
    private val amount: Double) : BaseBindingAdapter<CardTextBinding>(){
    override val layoutRes: Int
        get() = CustomerBR.item_amount

    /**
     * Both identity and content compare the amount alone, so two rows holding equal amounts are
     * treated as the same item when the list is diffed.
     */
    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if(other is AmountItem){
            other.amount == amount
        }  else {
            super.isSameAs(other)
        }
    }

    override fun hasSameContentAs(other: AdapterItem2<*>): Boolean {
        return if (other is AmountItem){
            other.amount == amount
        } else {
            super.hasSameContentAs(other)
        }
    }

    override fun initializeViewBinding(view: View): CardTextBinding {
        return CardTextBinding.bind(view)
    }

    override fun bind(viewBinding: CardTextBinding, position: Int) {
        viewBinding.textView.text = DateFormats.amountFormat.format(amount)
    }


}
