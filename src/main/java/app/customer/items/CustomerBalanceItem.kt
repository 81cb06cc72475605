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

/**
 * Card showing the customer's receivables and credits, each as the currency symbol, a space, then
 * the amount formatted by DateFormats.decimalFormat.
 */
class CustomerBalanceItem(
    private val customer: CustomerDetail,
    private val preferencesHelper: PreferencesHelper
) : BaseBindingAdapter<CardDetailBinding>() {
    override fun getLayout(): Int {
        return CustomerBR.balance
    }

    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is CustomerBalanceItem) other.customer.accounts == customer.accounts else super.isSameAs(other)
    }

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is CustomerBalanceItem) other.customer.uid == customer.uid else super.hasSameContent(other)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(viewBinding: CardDetailBinding, position: Int) {
        if (customer.accounts != null) {
            // Copied into a local because a property of another class cannot be smart cast after
            // its null check.
            val accounts = customer.accounts
            if (accounts != null && accounts.receivables != null) {
                viewBinding.thirdText.text = preferencesHelper.currencySymbol() + " " + DateFormats.decimalFormat.format(
                    accounts.receivables
                )
            } else {
                // Without receivables, the third and fourth texts and the shared divider view are
                // hidden.
                viewBinding.thirdText.visibility = View.GONE
                viewBinding.fourthText.visibility = View.GONE
                viewBinding.view.visibility = View.GONE
            }
        } else {
            viewBinding.thirdText.visibility = View.GONE
            viewBinding.fourthText.visibility = View.GONE
            viewBinding.view.visibility = View.GONE
        }
        if (customer.accounts != null) {
            val accounts = customer.accounts
            if (accounts != null && accounts.credits != null) {
                viewBinding.firstText.text = preferencesHelper.currencySymbol() + " " + DateFormats.decimalFormat.format(
                    accounts.credits
                )
                // Returning here keeps the first and second texts; without credits they and the
                // divider are hidden below.
                return
            }
        }
        viewBinding.secondText.visibility = View.GONE
        viewBinding.firstText.visibility = View.GONE
        viewBinding.view.visibility = View.GONE
    }

    override fun initializeViewBinding(view: View): CardDetailBinding {
        return CardDetailBinding.bind(view)
    }
}
