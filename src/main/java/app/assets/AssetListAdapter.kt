/*
 * Shows JobAsset rows in a paged RecyclerView. updateAssets replaces the adapter's items in one
 * step, and AssetDiffCallback works out which rows were inserted, removed, moved or changed.
 * createItemViewHolder inflates AssetItemBinding into an AssetViewHolder that shares the adapter's
 * string provider. bindItemViewHolder hands that holder the asset at its position. Binding fills
 * the status label, image, name and warranty text, and hides the views the row does not use.
 */
package app.assets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.DateUtils2
import app.helpers.LokaliseStringProvider
import app.waveform.setTintedBackground
import app.ids.core.AssetStrings
import app.ids.core.StringIds
import app.ids.core.ViewStyles
import app.jobs2.JobAsset
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.ui.binding5.AssetItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.text.ParseException

class AssetListAdapter(private val resourceProvider: LokaliseStringProvider) : PagedRecyclerAdapter<JobAsset>() {

    fun updateAssets(newList: List<JobAsset>) {
        // A copy is needed because items is cleared next, and the diff must compare against the
        // old contents.
        val oldAssets = items.toList()

        items.clear()
        items.addAll(newList)

        // The diff runs on the calling thread after items already holds the new list, so rows
        // bound during dispatch read the new data.
        val diff = DiffUtil.calculateDiff(AssetDiffCallback(oldAssets, newList))
        diff.dispatchUpdatesTo(this)
    }


    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // createItemViewHolder builds only AssetViewHolder, so item rows are expected to be of
        // that type.
        val viewHolder = holder as AssetViewHolder
        viewHolder.bind(items[position])
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = AssetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AssetViewHolder(binding, resourceProvider)
    }

    class AssetViewHolder(
            private val binding: AssetItemBinding,
            private val resourceProvider: LokaliseStringProvider
    ) : ItemViewHolder(binding.root) {
        fun bind(asset: JobAsset) {

            // Holders are recycled, so both branches set the text and the tint. The tint differs
            // only in the id passed.
            if (asset.isActive) {
                binding.textAssetActive.text = resourceProvider.getString(AssetStrings.assetActive);
                binding.textAssetActive.setTintedBackground(ViewStyles.STATUS_BACKGROUND, StringIds.subtitleId);
            } else {
                binding.textAssetActive.text = resourceProvider.getString(AssetStrings.assetInactive);
                binding.textAssetActive.setTintedBackground(ViewStyles.STATUS_BACKGROUND, StringIds.titleId);
            }


            // The placeholder shows while loading and on failure, and override(80) asks for an
            // 80×80-pixel image.
            Glide.with(binding.root.context)
                    .load(asset.assetImage)
                    .apply(RequestOptions()
                            .error(ViewStyles.PLACEHOLDER_IMAGE)
                            .placeholder(ViewStyles.PLACEHOLDER_IMAGE)
                            .centerCrop()
                            .override(80)
                    )
                    .into(binding.imageAsset)

            // For example, code "A12" and name "Pump" give "A12 - Pump". A null or empty code
            // shows the name alone.
            if (!asset.assetCode.isNullOrEmpty()) {
                binding.textAssetName.setText(asset.assetCode + " - " + asset.assetName)
            } else {
                binding.textAssetName.text = asset.assetName
            }


            if (!asset.warrantyExpiryDate.isNullOrEmpty()) {
                try {
                    val warranteeExpiryDate = DateUtils2.formatUtcAsLocalDate(asset.warrantyExpiryDate)
                    binding.textAssetWarranty.text = resourceProvider.getFormattedString(AssetStrings.warrantyExpiresOn, warranteeExpiryDate)
                    binding.textAssetWarranty.visibility = View.VISIBLE
                } catch (e: ParseException) {
                    // an unparsable date hides the row
                    binding.textAssetWarranty.visibility = View.GONE
                }
            } else {
                // Visibility is set in every branch so a recycled row never keeps an earlier
                // asset's warranty line.
                binding.textAssetWarranty.visibility = View.GONE
            }


            binding.layoutAsset.visibility = View.VISIBLE
            // The picker's radio, name and date (AssetAdapter fills them) are no part of this row.
            binding.assetRadio.visibility = View.GONE
            binding.assetName.visibility = View.GONE
            binding.assetDate.visibility = View.GONE
        }
    }
}
