/*
 * Shows organisations in a paged RecyclerView. Each row binds a name, an address and a logo
 * through OrganisationViewHolder. updateList replaces the inherited items and lets DiffUtil work
 * out which rows were inserted, removed, moved or changed. The create and bind hooks override
 * PagedRecyclerAdapter, which supplies the items list read by both.
 */
package app.organisation.listing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import databinding.OrganisationItemBinding
import app.helpers.LokaliseStringProvider
import app.jobs2.Organization
import organization.R
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter

class OrganisationListAdapter(
    private val resourceProvider: LokaliseStringProvider,
    private val requestManager: RequestManager
) : PagedRecyclerAdapter<Organization>() {

    fun updateList(newList: List<Organization>) {
        // The copy is taken before clearing, so the diff still sees the old rows; a plain
        // reference to items would be emptied by clear.
        val oldList = items.toList()
        items.clear()
        items += newList

        // The diff runs on the calling thread after items already holds newList, so the positions
        // dispatched to the adapter match the data it now returns.
        val result = DiffUtil.calculateDiff(OrganisationDiffCallback(oldList, newList))
        result.dispatchUpdatesTo(this)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OrganisationViewHolder).bind(items[position])
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
                OrganisationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrganisationViewHolder(binding, resourceProvider, requestManager)
    }

    class OrganisationViewHolder(private val binding: OrganisationItemBinding,
                                 private val resourceProvider: LokaliseStringProvider,
                                 private val requestManager: RequestManager
    ) : ItemViewHolder(binding.root) {

        fun bind(organisation: Organization) {
            binding.organisation = organisation
            binding.organisationName.text = organisation.organizationName
            // A null address sets null text, and the empty field is hidden.
            binding.organisationAddress.text = organisation.organizationAddress?.getFullAddress()
            // The check reads the text as set on the view, so a blank full address hides the field
            // as well, not only a null one.
            binding.organisationAddress.visibility = if (binding.organisationAddress.text.isNullOrBlank()) View.GONE else View.VISIBLE

            // The same placeholder drawable is shown while the logo loads and when it fails to
            // load.
            requestManager.load(organisation.organizationLogo).placeholder(R.drawable.ic_organisation_placeholder).error(R.drawable.ic_organisation_placeholder).into(binding.imageLogo)
        }
    }
}
