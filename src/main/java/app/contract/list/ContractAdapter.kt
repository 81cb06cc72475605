/*
 * Shows job contracts as rows in a paged RecyclerView list. updateContracts replaces the shared
 * items list and lets ContractDiffCallback work out which rows changed. The base adapter then
 * calls createItemViewHolder to get a ContractViewHolder and bindItemViewHolder to fill it from
 * items at that position. The view holder builds the title and optional end date and hides the
 * picker-only views.
 */
package app.contract.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.common.DateUtils2
import app.helpers.LokaliseStringProvider
import app.jobs2.JobContract
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter

import databinding.ContractItemBinding

import strings.StringResources

import util.CollectionUtils

class ContractAdapter(private val resourceProvider: LokaliseStringProvider) : PagedRecyclerAdapter<JobContract>() {

   fun updateContracts(newList: List<JobContract>) {
      // Snapshot the current items so the diff can compare them with the new ones
      val oldList = CollectionUtils.copyList(items)
      // The new items go in before dispatchUpdatesTo, so any rebind caused by the notifications
      // reads the new list.
      items.clear()
      items.addAll(newList)

      val diffResult = DiffUtil.calculateDiff(ContractDiffCallback(oldList, newList))
      diffResult.dispatchUpdatesTo(this)
   }

   override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // The cast holds because createItemViewHolder returns a ContractViewHolder for every view
      // type.
      val contractViewHolder = holder as ContractViewHolder
      val contractAndEstimateDetails = items[position]
      contractViewHolder.bind(contractAndEstimateDetails)
   }

   override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
      val binding = ContractItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return ContractViewHolder(binding, resourceProvider)
   }

   class ContractViewHolder(
      private val binding: ContractItemBinding,
      private val resourceProvider: LokaliseStringProvider
   ) :
      ItemViewHolder(binding.root) {

      fun bind(contract: JobContract) {
         binding.contract = contract
         // The title is "#" then the optional prefix, number and name: prefix "A", number 12 and
         // name "Roof" give "#A12 Roof", and without a prefix it is "#12 Roof".
         binding.titleView.text = if (contract.prefix != null) {
            "#" + contract.prefix + contract.contractNumber + " " + contract.contractName
         } else {
            "#" + contract.contractNumber + " " + contract.contractName
         }
         // Rows are recycled, so both branches set the visibility; otherwise a row could keep the
         // end date shown or hidden for an earlier contract.
         if (contract.endDate != null) {
            // The UTC end date is formatted as a local date and put into the localized end-date
            // string.
            binding.endDateView.text = resourceProvider.getFormattedString(StringResources.endDateFormatRes, DateUtils2.formatUtcAsLocalDate(contract.endDate))
            binding.endDateView.visibility = View.VISIBLE
         } else {
            binding.endDateView.visibility = View.GONE
         }
         // The picker's radio, title and end date (its adapter fills them) are no part of this row.
         binding.radioButton.visibility = View.GONE
         binding.titleText.visibility = View.GONE
         binding.endDateText.visibility = View.GONE
      }
   }

   companion object {
      @JvmField
      val LAYOUT_ID = app.R.layout.contract_item
   }
}
