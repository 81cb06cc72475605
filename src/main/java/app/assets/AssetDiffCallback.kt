/*
 * Supplies DiffUtil with two JobAsset snapshots: rows count as the same item when assetUid
 * matches, and as unchanged when equals holds.
 */
package app.assets

import androidx.recyclerview.widget.DiffUtil
import app.jobs2.JobAsset

class AssetDiffCallback(
        private val oldList: List<JobAsset>,
        private val newList: List<JobAsset>
) : DiffUtil.Callback() {
    /**
     * Called by DiffUtil only for pairs that areItemsTheSame already matched.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].equals(newList[newItemPosition]);
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].assetUid == newList[newItemPosition].assetUid
    }

    override fun getNewListSize(): Int = newList.size

    override fun getOldListSize(): Int = oldList.size
}
