/*
 * Shows pages of users with their face enrollments in a RecyclerView. createItemViewHolder
 * inflates one data-bound row, and bindItemViewHolder fills it from the user at that position and
 * loads the picture with Glide.
 */
package listadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCardBinding
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.timesheet.model.UserEnrollment
import com.bumptech.glide.Glide
import zuper.features.timesheet.R

/**
 * Pages of users with their face enrollments: picture, e-mail and full name (the row's data binding).
 */
class EnrollmentPagedAdapter(private val context: Context) : PagedRecyclerAdapter<UserEnrollment>() {

    /**
     * Every viewType gets the same holder, and the row is inflated without being attached, because
     * the RecyclerView attaches it.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        EnrollmentViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_enrollment_activity_enrollment, parent, false
            )
        )

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder only ever makes EnrollmentViewHolder.
        val binding = (holder as EnrollmentViewHolder).binding
        val user = items[position]
        binding.setSummary(user)
        Glide.with(context).load(user.profilePicture).into(binding.avatar)
        // Applies the new summary at once, so a recycled row does not show the previous user's
        // data for a frame.
        binding.executePendingBindings()
    }

    class EnrollmentViewHolder(val binding: ItemCardBinding) : ItemViewHolder(binding.root)
}
