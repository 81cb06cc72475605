package app.customers.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding4.ItemCardBinding
import app.organization.OrganizationProperty
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import com.bumptech.glide.RequestManager
import res.DimenRes

/**
 * The paged properties of an organisation (the sheet names it after its customers): the image,
 * the address as title and the property name below it, as the organisation screen's preview shows them.
 */
class CustomersAdapter(private val glide: RequestManager) : PagedRecyclerAdapter<OrganizationProperty>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        Holder(ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as Holder).binding
        val property = items[position]
        glide.load(property.propertyImage).placeholder(DimenRes.placeholder).error(DimenRes.placeholder)
            .into(binding.avatar)
        binding.titleText.text = property.propertyAddress.toDisplayLine()
        binding.subtitleText.text = property.propertyName
    }

    private class Holder(val binding: ItemCardBinding) : ItemViewHolder(binding.root)
}
