/*
 * Renders a job contract card. The header is "#", an optional prefix, the contract number, a space
 * and the name. A subtitle shows the end date when one is set. Tapping the card passes the
 * contract to onMapStateChanged. For diffing, identity is JobContract equality and content is
 * contractUid.
 */
package app.customer.items

import android.annotation.SuppressLint
import android.view.View
import adapter.AdapterItem2
import app.binding8.ItemCardBinding
import bindingitems.BindingItem
import app.common.DateUtils2
import app.jobs2.JobContract
import app.location.LocationPickerListener
import app.resourceids.CustomerBR
import app.resourceids.ResourceIds

class JobContractItem(
    val jobContract: JobContract,
    private val customerGroupieListener: LocationPickerListener
) : BindingItem<ItemCardBinding>() {
    override fun getLayout(): Int {
        return CustomerBR.jobContract
    }

    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is JobContractItem) other.jobContract == jobContract else super.isSameAs(
            other
        )
    }

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is JobContractItem) other.jobContract.contractUid == jobContract.contractUid else super.hasSameContent(
            other
        )
    }

    @SuppressLint("SetTextI18n")
    override fun bind(viewBinding: ItemCardBinding, position: Int) {
        viewBinding.setItem(jobContract)
        // The prefix and number are joined with no separator. For example, prefix "CT", number 42
        // and name "Annual" give "#CT42 Annual"; a null prefix gives "#42 Annual".
        if (jobContract.prefix != null) viewBinding.detailView.text =
            "#" + jobContract.prefix + jobContract.contractNumber + " " + jobContract.contractName else viewBinding.detailView.text =
            "#" + jobContract.contractNumber + " " + jobContract.contractName

        if (jobContract.endDate != null) {
            // The end date is converted with DateUtils2.formatUtcAsLocalDate and inserted into the
            // contract_end_date string.
            viewBinding.subtitleView.text = viewBinding.root.context.getString(
                ResourceIds.contract_end_date,
                DateUtils2.formatUtcAsLocalDate(jobContract.endDate)
            )
            // The subtitle is hidden when endDate is null, so a recycled view does not keep an old
            // date.
            viewBinding.subtitleView.visibility = View.VISIBLE
        } else viewBinding.subtitleView.visibility = View.GONE

        // The whole JobContract object is handed to the listener on tap.
        viewBinding.cardView.setOnClickListener { customerGroupieListener.onMapStateChanged(jobContract) }
    }

    companion object {
        @JvmField
        val VIEW_TYPE = JobContract.DEFAULT_CAPACITY
    }
}
