/*
 * Shows JobContract items as rows of a paged RecyclerView list, each row inflated from the
 * contract_item layout through data binding. createItemViewHolder wraps each binding in a
 * ContractViewHolder, and bindItemViewHolder hands that holder its item with the adapter's
 * selectedPosition, from which the holder fills the title, radio button and optional end date.
 */
package app.di.contracts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.DateUtils2
import app.jobs2.JobContract
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import databinding.ContractItemBinding
import contractsmodule.R

class ContractAdapter : PagedRecyclerAdapter<JobContract>() {

    /**
     * -1 matches no bound position, so while it holds this value every row's radio button is
     * unchecked.
     */
    private var selectedPosition = -1

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for holders made by createItemViewHolder, which only returns
        // ContractViewHolder.
        val contractViewHolder = holder as ContractViewHolder
        val contract = items[position]
        contractViewHolder.bind(contract, selectedPosition)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ContractItemBinding>(
                LayoutInflater.from(parent.context), R.layout.contract_item, parent, false)
        return ContractViewHolder(binding)
    }

    class ContractViewHolder(
            private val binding: ContractItemBinding) : ItemViewHolder(binding.root) {

        fun bind(contract: JobContract, selectedPosition: Int) {
            binding.radioButton.isChecked = position == selectedPosition
            binding.contract = contract
            if (contract.prefix != null) {
                // With contractNumber 12, prefix AMC and name Pump the title reads "#12 AMC Pump";
                // without a prefix it is "#12 Pump".
                binding.titleText.text = "#${contract.contractNumber} ${contract.prefix} ${contract.contractName}"
            } else {
                binding.titleText.text = "#${contract.contractNumber} ${contract.contractName}"
            }

            // Both branches set visibility because holders are recycled, so a row that showed a
            // date stays visible unless a later contract without one hides it.
            if (contract.endDate != null) {
                binding.endDateText.text = binding.root.context.getString(
                        R.string.endDateLabel, DateUtils2.formatUtcStringAsLocal(contract.endDate)
                                                                         )
                binding.endDateText.visibility = View.VISIBLE
            } else {
                binding.endDateText.visibility = View.GONE
            }
        }
    }

}
