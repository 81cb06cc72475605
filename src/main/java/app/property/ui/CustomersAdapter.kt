/*
 * Fills the customers section with up to three rows, each showing a name, an optional email, an
 * optional job count and a round letter avatar. Clicking a row reports that customer's uid through
 * onCustomerClicked, and the view-more button hands the whole list to onViewMoreClicked. Rows are
 * built in list order, and the button and divider are shown only once a fourth customer is
 * reached.
 */
package app.property.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import adapter.BaseBindingAdapter
import app.databinding5.CustomerItemBinding
import app.databinding5.CustomersSectionBinding
import app.di.modules.R
import app.property.PropertyCustomer
import com.amulyakhare.textdrawable.TextDrawable

class CustomersAdapter(
    private val avatarColors: IntArray,
    private val customers: List<PropertyCustomer>,
    private val onCustomerClicked: (customerUid: String) -> Unit,
    private val onViewMoreClicked: (customers: List<PropertyCustomer>) -> Unit
) : BaseBindingAdapter<CustomersSectionBinding>() {

    private var selectedIndex = -1

    override fun getLayoutResId(): Int = R.layout.section_customers

    override fun bind(viewBinding: CustomersSectionBinding, position: Int) {
        viewBinding.apply {
            // The whole customers layout is hidden when the list is empty.
            layoutCustomers.visibility =
                if (customers.isNotEmpty()) View.VISIBLE else View.GONE

            btnViewMore.setOnClickListener {
                onViewMoreClicked.invoke(customers)
            }
            customersContainer.removeAllViews()
            // For indices 0 to 2 the button and divider are hidden. From index 3 on they are shown
            // and the element is skipped, so 5 customers give three rows and a count of 5 - 3 = 2.
            customers.forEachIndexed { index, customer ->
                if (index >= 3) {

                    btnViewMore.text =
                        root.context.getString(
                            R.string.view_more_count,
                            (customers.size - 3).toString()
                        )

                    btnViewMore.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE

                    return@forEachIndexed
                } else {
                    btnViewMore.visibility = View.GONE
                    divider.visibility = View.GONE
                }
                val customerBinding = CustomerItemBinding.inflate(
                    LayoutInflater.from(root.context),
                    null,
                    false
                )

                customerBinding.textCustomerName.text = customer.customer.getFullName()
                // The layout's other name line, titleText, is left empty here and so hidden.
                customerBinding.titleText.visibility = View.GONE
                customerBinding.textCustomerEmail.text = customer.customer.customerEmail ?: ""
                customerBinding.textCustomerEmail.visibility =
                    if (customer.customer.customerEmail.isNullOrBlank()) View.GONE else View.VISIBLE

                // A null job count is treated as zero, so the line shows only for one job or more.
                if ((customer.customer.noOfJobs ?: 0) > 0) {
                    customerBinding.textNumberOfJobs.visibility = View.VISIBLE
                    customerBinding.textNumberOfJobs.text =
                        root.context.getString(
                            R.string.jobs_count,
                            customer.customer.noOfJobs.toString()
                        )
                } else {
                    customerBinding.textNumberOfJobs.visibility = View.GONE
                }
                // The avatar shows the first character of the first name, upper-cased by the
                // builder, on a round background.
                val drawableBuilder = TextDrawable.builder().beginConfig().fontSize(56)
                    .useFont(Typeface.SANS_SERIF)
                    .toUpperCase().endConfig()

                // An empty name gives an empty avatar text. Index is at most 2 here, so only the
                // first three colors are used.
                customerBinding.avatar.setImageDrawable(
                    drawableBuilder.buildRound(
                        customer.customer.customerFirstName.take(1),
                        avatarColors[index % 10]
                    )
                )
                // Row clicks pass only the customer's uid, not the whole PropertyCustomer.
                customerBinding.customerRow.setOnClickListener {
                    onCustomerClicked.invoke(customer.customer.customerUid)
                }

                customersContainer.addView(customerBinding.root)
            }
        }
    }

    override fun createBinding(view: View): CustomersSectionBinding {
        return CustomersSectionBinding.bind(view)
    }
}
