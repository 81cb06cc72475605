package app.inject

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.DateUtils2
import app.databinding.ItemDetailBinding
import app.helpers.DimensionUtils
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.resources.AppIds
import app.resources.AppLayouts
import app.resources.AppStrings
import app.resources.Fonts
import app.resources.TextColor
import app.timesheet.model.Timesheet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import logging.Logger
import java.text.ParseException

/**
 * Lists timesheet entries (punch in/out, breaks, resumed work) with user, time and location.
 */
class TimesheetAdapter internal constructor(
    private val mContext: Context,
    private val clickListener: FilterCallback
) : PagedRecyclerAdapter<Timesheet>() {

    /**
     * createItemViewHolder only makes TimesheetViewHolder, and this cast relies on that.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TimesheetViewHolder
        // bind stores the entity that onClick later reads, so it must run for every position.
        viewHolder.bind(data[position])
        // A typeOfCheck outside the four known values shows an empty label.
        when (data[position].typeOfCheck) {
            "CHECK_IN" -> {
                DimensionUtils.applyTextStyle(viewHolder.binding.textType, Fonts.timesheet_type, TextColor.working)
                viewHolder.binding.textType.text =
                    viewHolder.binding.root.context.resources.getString(AppStrings.punch_in)
            }

            "CHECK_OUT" -> {
                DimensionUtils.applyTextStyle(viewHolder.binding.textType, Fonts.timesheet_type, TextColor.punched_out)
                viewHolder.binding.textType.text =
                    viewHolder.binding.root.context.resources.getString(AppStrings.punch_out)
            }

            "BREAK" -> {
                DimensionUtils.applyTextStyle(viewHolder.binding.textType, Fonts.timesheet_type, TextColor.on_break)
                viewHolder.binding.textType.text =
                    viewHolder.binding.root.context.resources.getString(AppStrings.timesheet_break)
            }

            "RESUME_WORK" -> {
                DimensionUtils.applyTextStyle(viewHolder.binding.textType, Fonts.timesheet_type, TextColor.working)
                viewHolder.binding.textType.text =
                    viewHolder.binding.root.context.resources.getString(AppStrings.resume_work)
            }

            else -> viewHolder.binding.textType.text = ""
        }

        if (data[position].authPic != null) {
            viewHolder.binding.titleText.visibility = View.VISIBLE
        } else {
            viewHolder.binding.titleText.visibility = View.GONE
        }
        if (data[position].users.imageUrl != null) {
            // override(192, 192) asks Glide for a 192×192 pixel image instead of sizing it to the
            // view.
            Glide.with(mContext)
                .load(data[position].users.imageUrl)
                .apply(
                    RequestOptions().c()
                        .override(192, 192)
                )
                .into(viewHolder.binding.image)
        }
        // A parse failure is only logged, so the rest of the row still binds.
        try {
            viewHolder.binding.statusText.text =
                DateUtils2.formatToDisplayTime(data[position].createdAt)
        } catch (e: ParseException) {
            Logger.LoggerInstance.logError(e)
        }
        // The icon shows only when both coordinates exist, like the two-coordinate check in
        // onClick's location branch.
        if (data[position].latitude != null && data[position].longitude != null) {
            viewHolder.binding.statusIcon.visibility = View.VISIBLE
        } else {
            viewHolder.binding.statusIcon.visibility = View.GONE
        }
        if (data[position].timesheetLocation != null &&
            data[position].timesheetLocation?.locationName != null
        ) {
            viewHolder.binding.subtitleText.visibility = View.VISIBLE
            viewHolder.binding.subtitleText.text = data[position].timesheetLocation?.locationName
        } else {
            viewHolder.binding.subtitleText.visibility = View.GONE
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        val binding = DataBindingUtil.inflate<ItemDetailBinding>(
            LayoutInflater.from(parent.context),
            AppLayouts.item_detail, parent, false
        )
        return TimesheetViewHolder(binding, clickListener)
    }

    protected class TimesheetViewHolder(
        val binding: ItemDetailBinding,
        private val clickListener: FilterCallback
    ) : ItemViewHolder(binding.root), View.OnClickListener {

        /**
         * Set by bind; a click before the first bind throws UninitializedPropertyAccessException.
         */
        private lateinit var timesheetEntity: Timesheet

        /**
         * Listeners are set once per holder, and the entity they act on changes with each bind.
         */
        init {
            binding.titleText.setOnClickListener(this)
            binding.card.setOnClickListener(this)
            binding.statusIcon.setOnClickListener(this)
            binding.badgeView.setOnClickListener(this)
        }

        /**
         * Binds a Timesheet entity to the layout.
         */
        fun bind(timesheetEntity: Timesheet) {
            this.timesheetEntity = timesheetEntity
            binding.detail = timesheetEntity
        }

        override fun onClick(v: View) {
            // Routes by the clicked view's id; an id matching no branch does nothing.
            when (v.id) {
                AppIds.auth_pic -> {
                    val pic = timesheetEntity.authPic
                    // Null or blank pictures are not reported.
                    if (!pic.isNullOrBlank()) {
                        clickListener.onSearchChanged(pic)
                    }
                }

                AppIds.user_info -> {
                    clickListener.onTypeSelected(timesheetEntity.users.uid)
                }

                AppIds.location -> {
                    // Copied into locals so the null check and the values passed come from the
                    // same reads.
                    val latitude = timesheetEntity.latitude
                    val longitude = timesheetEntity.longitude
                    if (latitude != null && longitude != null) {
                        clickListener.onLocationSelected(latitude, longitude)
                    }
                }

                AppIds.entry_details -> {
                    clickListener.onTeamSelected(
                        timesheetEntity.employeeTimesheetUid,
                        timesheetEntity.users.name
                    )
                }
            }
        }
    }
}
