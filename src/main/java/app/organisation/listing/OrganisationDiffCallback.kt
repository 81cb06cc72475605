/*
 * Compares two snapshots of organisations for DiffUtil. Rows match by organizationUid, and a
 * matched row counts as unchanged only when the two objects are equal.
 */
package app.organisation.listing

import androidx.recyclerview.widget.DiffUtil
import app.jobs2.Organization

class OrganisationDiffCallback(
        private val oldList: List<Organization>,
        private val newList: List<Organization>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].organizationUid == newList[newItemPosition].organizationUid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil calls this only for pairs where areItemsTheSame returned true, and a false
        // result makes it report that row as changed.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
