/*
 * Displays an organization card: the logo loaded by Glide with a placeholder, the name, the full
 * address as a subtitle when it is not blank, an inactive marker, and a click handler passed in by
 * the caller.
 */
package app.customer.items

import adapter.AdapterItem2
import android.annotation.SuppressLint
import android.view.View
import app.binding8.CardImageBinding
import app.jobs2.Organization
import app.resourceids.CustomerBR
import app.resourceids.DrawableResources
import com.bumptech.glide.RequestManager
import adapter.BaseBindingAdapter

class OrganizationItem(
    private val organization: Organization,
    private val glide: RequestManager,
    val onClick: ((View) -> Unit)
) : BaseBindingAdapter<CardImageBinding>() {
    override val layoutRes: Int
        get() = CustomerBR.item_organization

    /**
     * Identity uses full equality of the organization, while content compares only
     * organizationUid.
     */
    override fun isSameAs(other: AdapterItem2<*>): Boolean {
        return if (other is OrganizationItem) {
            other.organization == organization
        } else {
            super.isSameAs(other)
        }
    }

    override fun hasSameContentAs(other: AdapterItem2<*>): Boolean {
        return if (other is OrganizationItem) {
            other.organization.organizationUid == organization.organizationUid
        } else {
            super.hasSameContentAs(other)
        }
    }

    override fun initializeViewBinding(view: View): CardImageBinding {
        return CardImageBinding.bind(view)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(binding: CardImageBinding, position: Int) {
        glide.load(organization.organizationLogo)
            .placeholder(DrawableResources.ic_organization)
            .into(binding.image)
        binding.infoView.text = organization.organizationName
        // A null address makes the expression null, which isNullOrBlank treats as blank, so the
        // subtitle is hidden; getFullAddress is called again below to fill the text.
        if (organization.organizationAddress?.getFullAddress().isNullOrBlank()) {
            binding.subtitleView.visibility = View.GONE
        } else {
            binding.subtitleView.text = organization.organizationAddress?.getFullAddress()
            binding.subtitleView.visibility = View.VISIBLE
        }
        organization.isActive
        // titleView is shown only for inactive organizations and hidden for active ones.
        if (!organization.isActive) {
            binding.titleView.visibility = View.VISIBLE
        } else {
            binding.titleView.visibility = View.GONE
        }
        // Setting the listener on every bind replaces any listener left from a previous item on a
        // recycled view.
        binding.card.setOnClickListener { onClick(it) }
    }
}
