/*
 * Binds pages of User items into card views for a RecyclerView. Each card shows the user through
 * data binding and loads the profile picture with Glide. It shows a call action only when the user
 * has a phone number. Tapping that action passes both phone numbers to the fragment's contact
 * dialog.
 */
package app.employee2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.employees.EmployeesFragment
import app.layouts.employee.LayoutIds
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.ui.binding4.CardItemBinding
import app.user.User
import com.bumptech.glide.RequestManager

class EmployeeAdapter(private val glide: RequestManager, private val employeesFragment: EmployeesFragment) : PagedRecyclerAdapter<User>() {

    /**
     * Looks up the item again at click time, using the position captured when the card was bound.
     * It passes the home number first and the work number second.
     */
    private fun handleItemClick(adapter: EmployeeAdapter, position: Int, view: View) {
        adapter.employeesFragment.showContactDialog(adapter.items[position].homePhoneNumber, adapter.items[position].workPhoneNumber)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EmployeeViewHolder

        if (items[position] != null) {
            holder.binding.setItem(items[position])
            // A null or blank picture URL first clears any pending Glide request, so a recycled
            // card does not later receive the previous user's image.
            if (!items[position].profilePicture.isNullOrBlank()) {
                glide.load(items[position].profilePicture).into(holder.binding.cardImage)
            } else {
                glide.clear(holder.binding.cardImage)
                holder.binding.cardImage.setImageDrawable(null)
            }

            if (items[position].homePhoneNumber.isNullOrBlank() && items[position].workPhoneNumber.isNullOrBlank()) {
                holder.binding.cardActionButton.visibility = View.GONE
            } else {
                holder.binding.cardActionButton.visibility = View.VISIBLE
            }
        }
        holder.binding.cardActionButton.setOnClickListener { view -> handleItemClick(this, position, view) }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), LayoutIds.cardItem, parent, false) as CardItemBinding
        return EmployeeViewHolder(binding)
    }


    class EmployeeViewHolder(val binding: CardItemBinding) : ItemViewHolder(binding.root)
}
