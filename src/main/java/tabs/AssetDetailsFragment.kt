package tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterItem
import app.chat.FileCallback
import app.chat.TitleItem
import app.customfield.CustomFieldListener
import app.customfield.CustomFieldUtils
import app.detail.items.AssetDetailItem
import app.detail.items.AttachmentItem
import app.R
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import detail.AssetDetailViewModel
import listadapter.DiffableList
import resource.ResourceStatus
import zuper.features.asset.assetdetail.AssetDetailActivity
import zuper.features.shared.common.CreatedByView
import zuper.features.shared.imageviewer.ImageViewerActivity

/**
 * The details tab of the asset detail screen: the asset's header row, then its displayable
 * attachments and its custom fields by group, from the asset the activity's view model loads.
 */
class AssetDetailsFragment : Fragment(R.layout.fragment_asset_details), CreatedByView.ImageLoader,
    AssetDetailItem.AssetImageListener, CustomFieldListener, FileCallback {

    private val adapter = DiffableList<AdapterItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AssetDetailsFragment.adapter
        }
        val host = requireActivity() as AssetDetailActivity
        val viewModel = ViewModelProvider(host, host.appViewModelFactory)[AssetDetailViewModel::class.java]
        viewModel.assetDetails.observe(viewLifecycleOwner) { resource ->
            val asset = resource.data?.asset
            if (resource.status != ResourceStatus.SUCCESS || asset == null) return@observe
            adapter.clear()
            adapter.add(AssetDetailItem(asset, this, this))
            if (!asset.assetAttachments.isNullOrEmpty()) {
                adapter.add(TitleItem(getString(R.string.attachments)))
                asset.assetAttachments.forEach { adapter.add(AttachmentItem(Glide.with(this), it, this, this)) }
            }
            val groups = asset.customFields?.filter { it.isDisplayable() }?.groupBy { it.groupName.orEmpty() }
            if (!groups.isNullOrEmpty()) {
                adapter.addAll(CustomFieldUtils.buildGroupedItems(requireContext(), groups, this))
            }
        }
    }

    override fun loadImage(imageView: ShapeableImageView, url: String) {
        Glide.with(this).load(url).into(imageView)
    }

    override fun onAssetImageClick(imageUrl: String, view: View) = openImage(imageUrl)

    override fun onImageClicked(url: String) {
        startActivity(ImageViewerActivity.createIntent(requireContext(), url))
    }
}
