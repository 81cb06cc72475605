/*
 * Renders a job asset card. The assetImage is loaded with Glide, showing a placeholder meanwhile.
 * The title is the asset code and name, or the name alone. The warranty expiry date appears in the
 * footer when present. Tapping the card passes the asset to onMarkerMoved. For diffing, identity
 * is JobAsset equality and content is assetUid.
 */
package app.customer.items

import android.annotation.SuppressLint
import android.view.View
import adapter.AdapterItem2
import app.binding8.JobAssetBinding
import bindingitems.BindingItem
import app.common.DateUtils2
import app.jobs2.JobAsset
import app.location.LocationPickerListener
import app.resourceids.CustomerBR
import app.resourceids.DrawableResources
import app.resourceids.ResourceIds
import com.bumptech.glide.Glide

class JobAssetItem(
    val jobAsset: JobAsset,
    private val customerGroupieListener: LocationPickerListener
) : BindingItem<JobAssetBinding>() {
    override fun getLayout(): Int {
        return CustomerBR.jobAsset
    }

    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is JobAssetItem) other.jobAsset == jobAsset else super.isSameAs(other)
    }

    override fun hasSameContent(other: AdapterItem2<*>): Boolean {
        return if (other is JobAssetItem) other.jobAsset.assetUid == jobAsset.assetUid else super.hasSameContent(
            other
        )
    }

    @SuppressLint("SetTextI18n")
    override fun bind(viewBinding: JobAssetBinding, position: Int) {
        viewBinding.model = jobAsset
        // Glide.with(view) ties the request to the view, and into() replaces any earlier request
        // on the same recycled image view.
        Glide.with(viewBinding.image)
            .load(jobAsset.assetImage)
            .placeholder(DrawableResources.PLACEHOLDER)
            .into(viewBinding.image)

        // For example, code "A12" and name "Pump" give "A12 Pump"; a null code gives just "Pump".
        if (jobAsset.assetCode != null) viewBinding.titleText.text =
            jobAsset.assetCode + " " + jobAsset.assetName else viewBinding.titleText.text =
            jobAsset.assetName

        if (jobAsset.warrantyExpiryDate != null) {
            // The expiry date is converted with DateUtils2.formatUtcAsLocalDate and inserted into
            // the asset_date string.
            viewBinding.footerText.text = viewBinding.root.context.getString(
                ResourceIds.asset_date,
                DateUtils2.formatUtcAsLocalDate(jobAsset.warrantyExpiryDate)
            )
            // The footer is hidden when there is no warranty date, so a recycled view does not
            // keep an old date.
            viewBinding.footerText.visibility = View.VISIBLE
        } else viewBinding.footerText.visibility = View.GONE

        // The whole JobAsset object is passed to the listener, not just its uid.
        viewBinding.card.setOnClickListener { customerGroupieListener.onMarkerMoved(jobAsset) }
    }

    companion object {
        @JvmField
        val VIEW_TYPE = JobAsset.FIELD_COUNT
    }
}
