/*
 * Binds paged users into defaulter rows. createItemViewHolder inflates the row binding into
 * DefaulterViewHolder, and bindItemViewHolder takes the user at the position from the inherited
 * items and fills in the picture, name and e-mail.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.timesheet.model.UserEnrollment
import com.bumptech.glide.Glide
import zuper.features.timesheet.databinding.ItemTimesheetDefaulterRowItemBinding

/**
 * Rows of the timesheet defaulters: the user's picture, full name and e-mail.
 */
class TimesheetDefaultersAdapter : PagedRecyclerAdapter<UserEnrollment>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        DefaulterViewHolder(
            ItemTimesheetDefaulterRowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for holders made by createItemViewHolder, which makes only
        // DefaulterViewHolder.
        val binding = (holder as DefaulterViewHolder).binding
        val user = items[position]
        // Glide ties the load to the image view, and a new load into the same view replaces the
        // one started for its earlier row.
        Glide.with(binding.image).load(user.profilePicture).into(binding.image)
        binding.title.text = user.fullName
        binding.subtitle.text = user.email
    }

    class DefaulterViewHolder(val binding: ItemTimesheetDefaulterRowItemBinding) : ItemViewHolder(binding.root)
}
