/*
 * Binds one property customer into a tappable row. The row shows the name, an email line that is
 * hidden when blank, a jobs count shown only when it is positive, and a round letter avatar tinted
 * from the supplied colors. Tapping the card hands the customer's UID to onCustomerClicked.
 */
package app.property.ui

import adapter.BaseBindingAdapter
import android.graphics.Typeface
import android.view.View
import androidx.core.view.isVisible
import databinding.CustomerBinding
import app.property.PropertyCustomer
import com.amulyakhare.textdrawable.TextDrawable
import propertymodule.R

class CustomerItem(
    private val colorIndex: Int,
    private val propertyCustomer: PropertyCustomer,
    private val colors: IntArray,
    private val onCustomerClicked: (String) -> Unit
) : BaseBindingAdapter<CustomerBinding>() {

    override val layoutRes: Int
        get() = R.layout.item_customer

    override fun bind(customerBinding: CustomerBinding, position: Int) {
        customerBinding.textCustomerName.text = propertyCustomer.customer.getDisplayName()
        // The empty-string fallback keeps the text non-null, and the next line hides the view
        // anyway when the email is null or blank.
        customerBinding.textCustomerEmail.text = propertyCustomer.customer.customerEmail ?: ""

        customerBinding.textCustomerEmail.isVisible = !propertyCustomer.customer.customerEmail.isNullOrBlank()

        // A null noOfJobs counts as 0, so the count line is hidden for null, zero or negative
        // values.
        if ((propertyCustomer.customer.noOfJobs ?: 0) > 0) {
            customerBinding.textNumberOfJobs.isVisible = true
            // noOfJobs is non-null inside this branch because it was greater than 0, so the string
            // passed to customer_jobs_count is the number itself.
            customerBinding.textNumberOfJobs.text = customerBinding.root.context.getString(
                R.string.customer_jobs_count,
                propertyCustomer.customer.noOfJobs.toString()
            )
        } else {
            customerBinding.textNumberOfJobs.isVisible = false
        }

        // Avatar drawable with the first letter of the customer's name
        val drawable = TextDrawable.builder()
            .beginConfig()
            .fontSize(56)
            .useFont(Typeface.SANS_SERIF)
            .toUpperCase()
            .endConfig()
            .buildRound(
                propertyCustomer.customer.customerFirstName.take(1),
                colors[colorIndex % 10]
            )
        // The drawable above needs a non-negative colorIndex and a colors array of at least 10.
        // For example, colorIndex 23 picks colors[3].
        customerBinding.avatar.setImageDrawable(drawable)

        // The listener is set on every bind, which replaces whatever a recycled view held.
        customerBinding.cardView.setOnClickListener(::onCustomerClick)
    }

    override fun createBinding(view: View): CustomerBinding {
        return CustomerBinding.bind(view)
    }

    private fun onCustomerClick(view: View) {
        onCustomerClicked.invoke(propertyCustomer.customer.customerUid)
    }
}
