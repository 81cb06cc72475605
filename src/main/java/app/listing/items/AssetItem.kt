/*
 * Binds one selected asset into an avatar row. The asset image loads through Glide with a
 * placeholder, the active flag is passed to the binding, and the code builds a name line and an
 * optional warranty-expiry line. Every AssetItem is the same entry as any other AssetItem, and a
 * different SelectedAsset triggers a rebind.
 */
package app.listing.items

import android.view.View
import app.common.DateUtils2
import app.job.model.SelectedAsset
import adapter.AdapterItem2
import bindingitems.BindingItem
import com.bumptech.glide.Glide
import res.DrawableIds
import res.LayoutIds
import res.Status2
import app.ui.binding6.ShapedAvatarBinding

class AssetItem(
    private val asset: SelectedAsset,
) : BindingItem<ShapedAvatarBinding>() {

    override fun layoutId(): Int = LayoutIds.ITEM_ASSET

    override fun bindViewHolder(
        binding: ShapedAvatarBinding,
        position: Int
    ) {
        Glide.with(binding.avatar)
            .load(asset.image)
            .placeholder(DrawableIds.AVATAR_PLACEHOLDER)
            .into(binding.avatar)
        binding.setData(asset.isActive)

        // With a code, the name reads as code, a space, then the name: code "A12" and name "Pump"
        // give "A12 Pump". Without a code, only the name is shown.
        if (asset.code != null) {
            binding.nameView.text = "${asset.code} ${asset.name}"
        } else {
            binding.nameView.text = asset.name
        }
        // The expiry value is formatted from UTC as a local date and placed in the warranty text.
        // When there is no expiry value, the detail line is hidden.
        if (asset.warrantyExpiryData != null) {
            binding.detailView.text = binding.root.context.getString(
                Status2.WARRANTY_EXPIRY_FORMAT, DateUtils2.formatUtcAsLocalDate(asset.warrantyExpiryData)
            )
            binding.detailView.visibility = View.VISIBLE
        } else binding.detailView.visibility = View.GONE
    }

    override fun isItemEqual(item: AdapterItem2<*>): Boolean {
        return if (item is AssetItem) {
            item.asset == asset
        } else {
            super.isItemEqual(item)
        }
    }

    override fun isItemSame(item: AdapterItem2<*>): Boolean {
        return if (item is AssetItem) {
            true
        } else {
            super.isItemSame(item)
        }
    }

}
