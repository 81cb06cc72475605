/*
 * Builds the properties summary section. The title shows propertyCount when it is positive, and
 * the content area is hidden for an empty list. detailsLayout appears only when there are more
 * than three properties, and up to three property cards go into footerLayout. Each card loads the
 * property image with Glide and shows the name and address line. Card taps report propertyUid, and
 * the top button asks to view all properties.
 */
package app.ui.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import adapter.BaseBindingAdapter
import app.databinding4.ActionButtonsBinding
import app.databinding4.ItemCardBinding
import app.organization.OrganizationProperty
import com.bumptech.glide.RequestManager
import res.DimenRes
import res.LayoutRes
import res.StringRes

class PropertiesAdapter(
    private val context: Context,
    private val glide: RequestManager,
    private val properties: List<OrganizationProperty>,
    private val propertyCount: Int,
    private val listener: PropertiesListener
) : BaseBindingAdapter<ActionButtonsBinding>() {
    override fun getLayoutId(): Int {
        return LayoutRes.item_properties_section
    }

    /**
     * Callbacks for a tapped property card, keyed by propertyUid, and for the view-all button.
     */
    interface PropertiesListener {
        fun onPropertySelected(propertyId: String)
        fun onViewAllProperties()
    }

    override fun bind(viewBinding: ActionButtonsBinding, position: Int) {
        viewBinding.button.setOnClickListener {
            listener.onViewAllProperties()
        }
        if (properties.isNotEmpty()) {
            viewBinding.contentLayout.visibility = View.VISIBLE
        } else {
            viewBinding.contentLayout.visibility = View.GONE
        }
        if (propertyCount > 0) {
            viewBinding.titleText.text = context.getString(StringRes.properties_total_format, propertyCount.toString())
        } else {
            viewBinding.titleText.text = context.getString(StringRes.properties_title)
        }
        if (properties.size > 3) {
            viewBinding.detailsLayout.visibility = View.VISIBLE
        } else {
            viewBinding.detailsLayout.visibility = View.GONE
        }
        // footerLayout holds the cards here, so it is cleared on each bind to remove the previous
        // ones.
        viewBinding.footerLayout.removeAllViews()
        for (i in properties.indices) {
            val property = properties[i]
            // Indices 3 and above are skipped: with seven properties and propertyCount 7, three
            // cards are drawn and detailsLayout is shown.
            if (i < 3) {
                val propertyBinding = ItemCardBinding.inflate(LayoutInflater.from(context), null, false)
                propertyBinding.root.setOnClickListener {
                    listener.onPropertySelected(property.propertyUid)
                }
                // The same placeholder resource is shown while the image loads and when the load
                // fails.
                glide.load(property.propertyImage)
                    .placeholder(DimenRes.placeholder)
                    .error(DimenRes.placeholder)
                    .into(propertyBinding.avatar)
                propertyBinding.subtitleText.text = property.propertyName
                propertyBinding.titleText.text = property.propertyAddress.toDisplayLine()
                viewBinding.footerLayout.addView(propertyBinding.root)
            }
        }
    }

    override fun createBinding(view: View): ActionButtonsBinding {
        return ActionButtonsBinding.bind(view)
    }
}
