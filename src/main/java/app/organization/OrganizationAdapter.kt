/*
 * Binds each Organization into a view-bound row and loads its logo with the Glide RequestManager
 * passed to the constructor.
 */
package app.organization

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.jobs2.Organization
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import com.bumptech.glide.RequestManager
import databinding.OrganisationItemBinding
import organization.R

/**
 * The organisation picker's rows: logo, name and address, on the organisations list's row layout.
 */
class OrganizationAdapter(private val glide: RequestManager) : PagedRecyclerAdapter<Organization>() {

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val organization = items[position]
        // The cast holds because createItemViewHolder only ever creates an OrganizationViewHolder
        // for item rows.
        val binding = (holder as OrganizationViewHolder).binding
        binding.organisationName.text = organization.organizationName
        binding.organisationAddress.text = organization.organizationAddress?.getFullAddress()
        // Visibility is decided on every bind because rows are reused. A null or blank address
        // hides the line.
        binding.organisationAddress.visibility = if (binding.organisationAddress.text.isNullOrBlank()) View.GONE else View.VISIBLE
        // The placeholder drawable shows while the logo is loading.
        glide.load(organization.organizationLogo).placeholder(R.drawable.ic_organisation_placeholder).into(binding.imageLogo)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        OrganizationViewHolder(OrganisationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class OrganizationViewHolder(val binding: OrganisationItemBinding) : ItemViewHolder(binding.root)
}
