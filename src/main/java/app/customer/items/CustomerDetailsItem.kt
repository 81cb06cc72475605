/*
 * Renders the customer header card. titleText is shown only when isActive is exactly false. The
 * container is hidden when the customer has neither a company name nor a category with a non-blank
 * name. For diffing, identity is customer equality and content is customerUid.
 */
package app.customer.items

import android.text.TextUtils
import android.view.View
import adapter.AdapterItem2
import app.address.CustomerDetail
import app.binding8.TitleBindingBase
import bindingitems.BindingItem
import logging.Logger
import app.resourceids.CustomerBR

class CustomerDetailsItem(
    private val customer: CustomerDetail
) : BindingItem<TitleBindingBase>() {
    override fun getLayout(): Int {
        return CustomerBR.details
    }

    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is CustomerDetailsItem) other.customer == customer else super.isSameAs(
            other
        )
    }

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is CustomerDetailsItem) other.customer.customerUid == customer.customerUid else super.hasSameContent(
            other
        )
    }

    override fun bind(viewBinding: TitleBindingBase, position: Int) {
        viewBinding.setModel(customer)
        Logger.writer.log("Binding customer details item")

        // A null isActive is treated like true, so titleText stays hidden.
        if (customer.isActive != null && customer.isActive == false)
            viewBinding.titleText.visibility = View.VISIBLE
        else viewBinding.titleText.visibility = View.GONE

        // For example, an empty company name with a null category hides the container. An empty
        // company name with a category named "Retail" shows it.
        if (TextUtils.isEmpty(customer.customerCompanyName) && (customer.customerCategory == null || customer.customerCategory!!.categoryName.isNullOrBlank()))
            viewBinding.container.visibility = View.GONE
        else viewBinding.container.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Shares its value with CustomerContactItem.VIEW_TYPE, since both read
         * CustomerDetail.FIELD_COUNT.
         */
        @JvmField
        val VIEW_TYPE = CustomerDetail.FIELD_COUNT
    }
}
