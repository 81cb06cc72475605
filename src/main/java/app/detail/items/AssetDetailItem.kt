/*
 * Binds one AssetDetail into an asset detail row. It sets the data-binding variable, the name and
 * the category, then loads the asset image through Glide. Image taps go to AssetImageListener. A
 * created-by line is filled with the creator and the creation time converted to local time.
 */
package app.detail.items

import android.view.View
import app.common.DateUtils2
import app.detail.R
import app.ui.binding5.AssetDetailBinding
import bindingitems.BindingItem
import app.remote.AssetDetail
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.text.ParseException
import zuper.features.shared.common.CreatedByView

class AssetDetailItem(
    private val assetDetail: AssetDetail,
    private val createdByImageLoader: CreatedByView.ImageLoader,
    private val listener: AssetImageListener
) : BindingItem<AssetDetailBinding>() {

    interface AssetImageListener {
        fun onAssetImageClick(
            imageUrl: String,
            view: View
        )
    }

    override fun layoutId(): Int = R.layout.item_asset_detail

    override fun bind(viewBinding: AssetDetailBinding, position: Int) {

        viewBinding.setAssetDetail(assetDetail)
        viewBinding.textAssetName.text = assetDetail.assetName
        // A null category sets null text, which leaves the view empty.
        viewBinding.textAssetCategory.text = assetDetail.assetCategory?.name
        viewBinding.createdByView.setListener(createdByImageLoader)

        // load main image
        val requestBuilder = Glide.with(viewBinding.root.context)
            .load(assetDetail.assetImage)

        // The same placeholder covers both loading and failure; override(80) asks Glide for an 80
        // by 80 pixel image before the center crop.
        requestBuilder.apply(
            RequestOptions()
                .error(R.drawable.placeholder_image)
                .placeholder(R.drawable.placeholder_image)
                .centerCrop()
                .override(80)
        ).into(viewBinding.imageAsset)

        // add listener

        viewBinding.imageAsset.setOnClickListener {

            onImageClicked(this, viewBinding, it)

        }

        try {

            val dateObject =
                assetDetail.createdAt.let { DateUtils2.formatUtcStringAsLocal(it) }

            viewBinding.createdByView.bind(
                viewBinding.root.context.getString(R.string.created_by),
                assetDetail.createdBy.profilePicture,
                assetDetail.createdBy.firstName,
                dateObject
            )

        } catch (ex: ParseException) {
            // unparseable date: the created-by row stays unset
        }


    }

    private fun onImageClicked(
        assetDetailItem: AssetDetailItem,
        viewBinding: AssetDetailBinding,
        it: View
    ) {

        // Returns early when the asset has no image URL, so the listener only ever gets a non-null
        // URL.
        val imageUrl = (assetDetailItem.assetDetail.assetImage ?: null) ?: return

        assetDetailItem.listener.onAssetImageClick(imageUrl, viewBinding.imageAsset)
    }


}
