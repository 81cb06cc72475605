/*
 * Fills a customer detail card from a CustomerLceState with the full name, home, work and mobile
 * numbers, organization name and email. Each of these contact and organization fields falls back
 * to a not-available text when it is missing or blank. Mobile and email clear their click
 * listeners before binding and attach a dial or email intent only when a value is shown, so a
 * recycled card does not open the previous customer's contact. Every CustomerItem is the same
 * entry as any other CustomerItem, and a changed state triggers a rebind.
 */
package app.listing.items

import android.view.View
import app.helpers.AppUtils
import app.job.model.CustomerLceState
import adapter.AdapterItem2
import adapter.BaseBindingAdapter
import res.LayoutIds
import res.Status2
import app.ui.binding6.DetailBinding

class CustomerItem(
    private val customerState: CustomerLceState,
) : BaseBindingAdapter<DetailBinding>() {
    override fun createViewBinding(view: View): DetailBinding {
        return DetailBinding.bind(view)
    }

    override fun layoutId(): Int = LayoutIds.ITEM_CUSTOMER

    override fun bindViewHolder(viewBinding: DetailBinding, position: Int) {
        // This throws NullPointerException when the state has no customer detail, so the item is
        // only usable once that detail is present.
        val customerDetail = customerState.customerDetail!!
        viewBinding.labelTwo.text = customerDetail.fullName
        val contactNo = customerDetail.customerContactNo
        // A null contact object, a null home number and a blank one all end in the same
        // not-available text: the elvis branch covers the nulls and the inner else covers blank.
        contactNo?.home?.let {
            if (it.isNotBlank()) {
                viewBinding.labelThree.text = it
            } else viewBinding.labelThree.text =
                viewBinding.root.context.getString(Status2.NOT_AVAILABLE)
        } ?: kotlin.run {
            viewBinding.labelThree.text = viewBinding.root.context.getString(Status2.NOT_AVAILABLE)
        }

        contactNo?.work?.let {
            if (it.isNotBlank()) {
                viewBinding.labelNine.text = it
            } else viewBinding.labelNine.text =
                viewBinding.root.context.getString(Status2.NOT_AVAILABLE)
        } ?: kotlin.run {
            viewBinding.labelNine.text = viewBinding.root.context.getString(Status2.NOT_AVAILABLE)
        }

        // Clearing first is needed because the listener below is set only for a non-blank mobile.
        // Without it, a recycled view could still dial an earlier number.
        viewBinding.labelFive.setOnClickListener(null)
        contactNo?.mobile?.let {
            if (it.isNotBlank()) {
                viewBinding.labelFive.text = it
                viewBinding.labelFive.setOnClickListener {
                    viewBinding.root.context.startActivity(
                        AppUtils.dialNumberIntent(customerDetail.customerContactNo!!.mobile)
                    )
                }
            } else {
                viewBinding.labelFive.text =
                    viewBinding.root.context.getString(Status2.NOT_AVAILABLE)
            }

        } ?: kotlin.run {
            viewBinding.labelFive.text = viewBinding.root.context.getString(Status2.NOT_AVAILABLE)
        }

        // The organization comes from selectedOrganization on the state, not from customerDetail,
        // and uses the same null-or-blank fallback.
        customerState.selectedOrganization?.name?.let {
            if (it.isNotBlank()) {
                viewBinding.labelSeven.text = it
            } else viewBinding.labelSeven.text =
                viewBinding.root.context.getString(Status2.NOT_AVAILABLE)
        } ?: kotlin.run {
            viewBinding.labelSeven.text = viewBinding.root.context.getString(Status2.NOT_AVAILABLE)
        }

        // This is the same listener reset as for the mobile row, here for the email intent.
        viewBinding.labelOne.setOnClickListener(null)
        customerDetail.customerEmail?.let {
            if (it.isNotBlank()) {
                viewBinding.labelOne.text = it
                viewBinding.labelOne.setOnClickListener {
                    viewBinding.root.context.startActivity(
                        AppUtils.emailIntent(arrayOf(customerDetail.customerEmail))
                    )
                }
            } else {
                viewBinding.labelOne.text =
                    viewBinding.root.context.getString(Status2.NOT_AVAILABLE)
            }
        } ?: kotlin.run {
            viewBinding.labelOne.text = viewBinding.root.context.getString(Status2.NOT_AVAILABLE)
        }
    }

    override fun isItemEqual(item: AdapterItem2<*>): Boolean {
        return if (item is CustomerItem) {
            item.customerState == customerState
        } else {
            super.isItemEqual(item)
        }
    }

    override fun isItemSame(item: AdapterItem2<*>): Boolean {
        return if (item is CustomerItem) {
            true
        } else {
            super.isItemSame(item)
        }
    }
}
