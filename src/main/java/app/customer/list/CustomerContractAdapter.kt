/*
 * Binds a paged list of DorvaVanStatusHistory entries to avatar-and-text rows.
 * createItemViewHolder inflates the customer item layout into a CustomerViewHolder, and
 * bindItemViewHolder sets the entry, a display name and an image URL from whoever did it.
 */
package app.customer.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.resources.LayoutRes
import app.ui.binding.AvatarTextBinding

import estimate.DorvaVanStatusHistory

import estimates.CustomerViewHolder

class CustomerContractAdapter : PagedRecyclerAdapter<DorvaVanStatusHistory>() {

   override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder as CustomerViewHolder).binding.setUser(getItem(position))
      // If doneBy or its fullName is null, the row shows "Customer" as the name.
      holder.binding.setDisplayName(getItem(position).doneBy?.fullName ?: "Customer")
      holder.binding.setImageUrl(getItem(position).doneBy?.profilePicture)
   }

   override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
      val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutRes.CUSTOMER_ITEM_LAYOUT,
            parent,
            false
      )
      // The cast needs CUSTOMER_ITEM_LAYOUT to inflate to an AvatarTextBinding; any other binding
      // class throws ClassCastException here.
      return CustomerViewHolder(binding as AvatarTextBinding)
   }
}
