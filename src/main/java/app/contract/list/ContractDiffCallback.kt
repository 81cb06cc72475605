/*
 * Tells DiffUtil how two contract lists differ. Rows count as the same item when their contractUid
 * matches. A matched row is redrawn only when its JobContract is not equal to the old one.
 */
package app.contract.list

import androidx.recyclerview.widget.DiffUtil

import app.jobs2.JobContract

class ContractDiffCallback(
   private val oldList: List<JobContract>,
   private val newList: List<JobContract>
) : DiffUtil.Callback() {

   override fun getOldListSize(): Int = oldList.size

   override fun getNewListSize(): Int = newList.size

   override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return oldList[oldItemPosition].contractUid == newList[newItemPosition].contractUid
   }

   override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return oldList[oldItemPosition] == newList[newItemPosition]
   }
}
