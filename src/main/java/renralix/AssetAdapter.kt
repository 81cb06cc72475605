/*
 * Shows a paged list of job assets, each row with an image loaded through the injected Glide
 * request manager, a radio button, a name line and an optional warranty date. On bind, the adapter
 * hands the item, the selected index and the shared request manager to the holder, which fills
 * every view itself.
 */
package renralix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.jobs2.JobAsset
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.ids.core.R
import app.ui.binding5.AssetItemBinding

import com.bumptech.glide.RequestManager

import app.common.DateUtils2

class AssetAdapter(private val glide: RequestManager) :
    PagedRecyclerAdapter<JobAsset>() {

    private var selectedPosition:Int = -1

    /**
     * The cast relies on item holders coming from createItemViewHolder below, which only returns
     * AssetViewHolder.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AssetViewHolder
        val item = getItem(position)
        viewHolder.bind(item,selectedPosition,glide)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // supplies only layout params.
        val binding = DataBindingUtil.inflate<AssetItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.asset_item,
            parent,
            false
        )
        return AssetViewHolder(binding)
    }

    class AssetViewHolder(private val binding: AssetItemBinding) : ItemViewHolder(binding.root) {

        fun bind(jobAsset: JobAsset, selected: Int, glide: RequestManager) {
            glide.load(jobAsset.assetImage).placeholder(R.drawable.ic_asset_placeholder)
                .into(binding.assetImage)
            // The radio is checked only when this holder's position equals the index passed in
            // from the adapter.
            binding.assetRadio.isChecked = position==selected

            binding.asset = jobAsset
            // With a code, the label reads code then name: code "A12" and name "Pump" give "A12
            // Pump". Without a code, only the name is shown.
            if (jobAsset.assetCode != null) {
                binding.assetName.text = "${jobAsset.assetCode} ${jobAsset.assetName}"
            } else {
                binding.assetName.text = jobAsset.assetName
            }
            // Visibility is set in both branches because holders are reused. A row without a date
            // would otherwise keep a previous row's visible date, and GONE also frees its space.
            if (jobAsset.warrantyExpiryDate != null) {
                binding.assetDate.text =
                    binding.root.context.getString(
                        R.string.asset_date_format,
                        DateUtils2.formatUtcStringAsLocal(jobAsset.warrantyExpiryDate)
                    )
                binding.assetDate.visibility = View.VISIBLE
            } else {
                binding.assetDate.visibility = View.GONE
            }
        }
    }

}
