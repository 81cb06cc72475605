/*
 * Renders a customer's account balance card in a list adapter. The receivables amount goes in
 * text3, shown together with text4 and the divider. The credits amount goes in text1, shown
 * together with text2. Each amount is written as the preference currency symbol, a space, then the
 * amount as DateFormats.decimalFormat renders it. A pair is hidden when its amount or the whole
 * customerAccount is null. For diffing, the item's identity is the customerAccount object. Its
 * content is compared by customerUid, receivables and credits.
 */
package app.customer.items

import android.annotation.SuppressLint
import android.view.View
import adapter.AdapterItem2
import app.address.CustomerDetail
import app.binding8.CardDetailBinding
import formatting.DateFormats
import app.prefs.PreferencesHelper
import app.resourceids.CustomerBR
import adapter.BaseBindingAdapter

class CustomerBalanceItem(
    private val customer: CustomerDetail,
    private val preferencesHelper: PreferencesHelper
) : BaseBindingAdapter<CardDetailBinding>() {
    override fun getLayout(): Int {
        return CustomerBR.balance
    }

    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        // Two items are the same when their customerAccount values are equal by ==, which also
        // holds when both are null.
        return if (other is CustomerBalanceItem) other.customer.customerAccount == customer.customerAccount else super.isSameAs(other)
    }

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        // Content matches only when the uid and both amounts match, so a change in either amount
        // rebinds the row.
        return if (other is CustomerBalanceItem) other.customer.customerUid == customer.customerUid &&
            other.customer.customerAccount?.receivables == customer.customerAccount?.receivables &&
            other.customer.customerAccount?.credits == customer.customerAccount?.credits else super.hasSameContent(other)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(viewBinding: CardDetailBinding, position: Int) {
        // Receivables block: an account with null receivables is handled the same as a missing
        // account, hiding text3, text4 and the divider.
        if (customer.customerAccount != null) {
            val accounts = customer.customerAccount
            if (accounts != null && accounts.receivables != null) {
                viewBinding.text3.visibility = View.VISIBLE
                viewBinding.text4.visibility = View.VISIBLE
                viewBinding.divider.visibility = View.VISIBLE
                viewBinding.text3.text = preferencesHelper.currencySymbol() + " " + DateFormats.decimalFormat.format(
                    accounts.receivables
                )
            } else {
                viewBinding.text3.visibility = View.GONE
                viewBinding.text4.visibility = View.GONE
                viewBinding.divider.visibility = View.GONE
            }
        } else {
            viewBinding.text3.visibility = View.GONE
            viewBinding.text4.visibility = View.GONE
            viewBinding.divider.visibility = View.GONE
        }
        // Credits block: it runs after the receivables block, so the hiding below can override the
        // divider visibility set above.
        if (customer.customerAccount != null) {
            val accounts = customer.customerAccount
            if (accounts != null && accounts.credits != null) {
                viewBinding.text1.visibility = View.VISIBLE
                viewBinding.text2.visibility = View.VISIBLE
                viewBinding.text1.text = preferencesHelper.currencySymbol() + " " + DateFormats.decimalFormat.format(
                    accounts.credits
                )
                // Returning here keeps the credits views and the divider as they are. The divider
                // therefore ends up visible only when both receivables and credits are present.
                return
            }
        }
        // Reached when the account or its credits are null; the divider is hidden here even if
        // receivables are shown.
        viewBinding.text2.visibility = View.GONE
        viewBinding.text1.visibility = View.GONE
        viewBinding.divider.visibility = View.GONE
    }

    override fun initializeViewBinding(view: View): CardDetailBinding {
        return CardDetailBinding.bind(view)
    }
}
