/*
 * Binds a selected property into a profile-header layout: its logo through the injected Glide
 * RequestManager, its name, its formatted address and an inactive marker. Another PropertyItem is
 * the same item when its property is equal, and it always has the same content.
 */
package app.listing.items

import android.view.View
import adapter.BaseBindingAdapter
import adapter.AdapterItem2
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.job.model.SelectedProperty
import app.ui.binding6.ProfileHeaderBinding
import com.bumptech.glide.RequestManager

class PropertyItem(
    private val glide: RequestManager,
    private val property: SelectedProperty
) : BaseBindingAdapter<ProfileHeaderBinding>() {
    override fun getLayout(): Int {
        return LayoutIds.profileHeader
    }

    override fun isSameAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is PropertyItem) {
            return otherItem.property == property
        }
        return super.isSameAs(otherItem)
    }

    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is PropertyItem) {
            return true
        }
        return super.hasSameContentAs(otherItem)
    }

    override fun bind(binding: ProfileHeaderBinding, position: Int) {
        // The logo goes to Glide without a blank check, and the placeholder is set on the request.
        glide.load(property.logo)
            .placeholder(DrawableIds.propertyPlaceholder)
            .into(binding.avatarImage)
        binding.statusText.text = property.name
        // A null address yields null, and null or blank text hides emailText rather than showing
        // it empty.
        val address = property.address?.formatAddress()
        if (address.isNullOrBlank()) {
            binding.emailText.visibility = View.GONE
        } else {
            binding.emailText.text = address
            binding.emailText.visibility = View.VISIBLE
        }
        // isActive is compared with false, so only an explicit false shows nameText; both null and
        // true hide it.
        if (property.isActive == false) {
            binding.nameText.visibility = View.VISIBLE
        } else {
            binding.nameText.visibility = View.GONE
        }
    }

    override fun initializeViewBinding(view: View): ProfileHeaderBinding {
        return ProfileHeaderBinding.bind(view)
    }
}
