/*
 * Binds one selected contract into a content row. The job contract is passed to the binding as its
 * presenter, a title is built from the number, an optional prefix and the name, and the end date
 * is shown only when it is set. Every ContractItem is the same entry as any other ContractItem,
 * and contract equality decides whether it rebinds.
 */
package app.listing.items

import android.view.View
import app.common.DateUtils2
import app.job.model.SelectedContract
import adapter.AdapterItem2
import bindingitems.BindingItem
import res.LayoutIds
import res.Status2
import app.ui.binding6.ContentBinding

class ContractItem(
    private val contract: SelectedContract,
) : BindingItem<ContentBinding>() {

    override fun layoutId(): Int = LayoutIds.ITEM_CONTRACT

    override fun bindViewHolder(
        binding: ContentBinding,
        position: Int
    ) {
        val jobContract = contract.jobContract
        binding.setPresenter(jobContract)
        // Example: number 42, prefix "AMC" and name "Yearly" give "#42 AMC Yearly", and without a
        // prefix the title is "#42 Yearly". A blank but non-null prefix still adds its surrounding
        // spaces.
        if (jobContract.prefix != null) {
            binding.bodyView.text =
                "#${jobContract.contractNumber} ${jobContract.prefix} ${jobContract.contractName}"
        } else binding.bodyView.text = "#${jobContract.contractNumber} ${jobContract.contractName}"

        // endDate is formatted from UTC as a local date inside the contract-ends text. When it is
        // null, the subtitle is hidden.
        if (jobContract.endDate != null) {
            binding.subtitleView.text = binding.root.context.getString(
                Status2.CONTRACT_ENDS, DateUtils2.formatUtcAsLocalDate(jobContract.endDate)
            )
            binding.subtitleView.visibility = View.VISIBLE
        } else binding.subtitleView.visibility = View.GONE
    }

    override fun isItemEqual(item: AdapterItem2<*>): Boolean {
        return if (item is ContractItem) {
            item.contract == contract
        } else {
            super.isItemEqual(item)
        }
    }

    override fun isItemSame(item: AdapterItem2<*>): Boolean {
        return if (item is ContractItem) {
            true
        } else {
            super.isItemSame(item)
        }
    }
}
