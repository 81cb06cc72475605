/*
 * Builds the customers summary section. The header title shows the total count when it is
 * positive. The content area is hidden for an empty list, and the footer shows only when more than
 * three customers are passed. Up to three customer rows are added inline, each with a round letter
 * avatar, full name, optional email and optional job count. Row taps report the customer uid
 * through CustomersListener, and the header's action button asks to view all customers.
 */
package app.ui.summary

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import app.address.Customer
import adapter.BaseBindingAdapter
import app.databinding4.CustomerItemBinding
import app.databinding4.ProductSheetBinding
import res.LayoutRes
import res.StringRes
import com.amulyakhare.textdrawable.TextDrawable

class CustomersAdapter(
    private val context: Context,
    private val colors: IntArray,
    private val customers: List<Customer>,
    private val total: Int,
    private val listener: CustomersListener
) : BaseBindingAdapter<ProductSheetBinding>() {

    override fun getLayoutId(): Int {
        return LayoutRes.item_customers_section
    }

    /**
     * Callbacks for a tapped customer row, keyed by customerUid, and for the view-all action
     * button.
     */
    interface CustomersListener {
        fun onCustomerSelected(customerId: String)
        fun onViewAllCustomers()
    }

    override fun bind(viewBinding: ProductSheetBinding, position: Int) {
        viewBinding.actionButton.setOnClickListener {
            listener.onViewAllCustomers()
        }
        if (customers.isNotEmpty()) {
            viewBinding.contentLayout.visibility = View.VISIBLE
        } else {
            viewBinding.contentLayout.visibility = View.GONE
        }
        // total is the full count and can be larger than the list: with total 12 and five
        // customers passed, the title formats "12", three rows are drawn and the footer is shown.
        if (total > 0) {
            viewBinding.titleView.text = context.getString(StringRes.customers_total_format, total.toString())
        } else {
            viewBinding.titleView.text = context.getString(StringRes.customers_title)
        }
        if (customers.size > 3) {
            viewBinding.footerLayout.visibility = View.VISIBLE
        } else {
            viewBinding.footerLayout.visibility = View.GONE
        }
        // Rows are rebuilt on every bind, so the earlier rows are removed before new ones are
        // added.
        viewBinding.extraLayout.removeAllViews()
        for (i in customers.indices) {
            val customer = customers[i]
            // Only indices 0 to 2 produce rows; the loop still visits later customers but does
            // nothing with them.
            if (i < 3) {
                val customerBinding = CustomerItemBinding.inflate(LayoutInflater.from(context), null, false)
                customerBinding.root.setOnClickListener {
                    listener.onCustomerSelected(customer.customerUid)
                }
                // An empty firstName gives an empty avatar text.
                val firstChar = customer.customerFirstName.take(1)
                val drawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(56)
                    .useFont(Typeface.SANS_SERIF)
                    .endConfig()
                    .buildRound(firstChar, colors[i % 10])
                customerBinding.avatar.setImageDrawable(drawable)
                customerBinding.titleText.text = customer.getFullName()
                // The layout's other name line, textCustomerName, is left empty here and so hidden.
                customerBinding.textCustomerName.visibility = View.GONE
                customerBinding.textCustomerEmail.text = customer.customerEmail
                // A null, empty or whitespace-only email hides the line, even though its text was
                // set just above.
                if (!customer.customerEmail.isNullOrBlank()) {
                    customerBinding.textCustomerEmail.visibility = View.VISIBLE
                } else {
                    customerBinding.textCustomerEmail.visibility = View.GONE
                }
                val jobs = customer.noOfJobs
                // noOfJobs is nullable; null, zero and negative counts all hide the jobs line.
                if (jobs != null && jobs > 0) {
                    customerBinding.textNumberOfJobs.visibility = View.VISIBLE
                    customerBinding.textNumberOfJobs.text = context.getString(StringRes.customers_jobs_count, jobs.toString())
                } else {
                    customerBinding.textNumberOfJobs.visibility = View.GONE
                }
                viewBinding.extraLayout.addView(customerBinding.root)
            }
        }
    }

    override fun createBinding(view: View): ProductSheetBinding {
        return ProductSheetBinding.bind(view)
    }
}
