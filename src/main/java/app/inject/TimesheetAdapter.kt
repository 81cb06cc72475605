/*
 * Binds paged timesheet entries into item_detail rows. createItemViewHolder inflates the binding
 * and wraps it in a TimesheetViewHolder. bindItemViewHolder first stores the entry in that holder,
 * then fills in the type label, avatar, time, location icon and location name. The holder handles
 * row taps: it keeps the last bound entry and turns the id of each tapped view into one
 * FilterCallback call. Each visibility is set in both branches, so nothing is left over from an
 * earlier entry bound to the same holder.
 */
package app.inject

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.DateUtils2
import app.databinding.ItemDetailBinding
import app.waveform.DimensionUtils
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
import res.DrawableIds
import java.text.ParseException

/**
 * Lists timesheet entries (punch in/out, breaks, resumed work) with user, time and location.
 */
class TimesheetAdapter internal constructor(
    private val mContext: Context,
    private val clickListener: FilterCallback
) : PagedRecyclerAdapter<Timesheet>() {

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder only creates TimesheetViewHolder instances.
        // bind must run first, since onClick reads the entry it stores.
        val viewHolder = holder as TimesheetViewHolder
        viewHolder.bind(items[position])
        // Each known typeOfCheck picks a label string and a text colour. Any other value blanks
        // the label.
        when (items[position].typeOfCheck) {
            "CHECK_IN" -> {
                DimensionUtils.applyTextStyle(viewHolder.binding.primary, Fonts.timesheet_type, TextColor.working)
                viewHolder.binding.primary.text =
                    viewHolder.binding.root.context.resources.getString(AppStrings.punch_in)
            }

            "CHECK_OUT" -> {
                DimensionUtils.applyTextStyle(viewHolder.binding.primary, Fonts.timesheet_type, TextColor.punched_out)
                viewHolder.binding.primary.text =
                    viewHolder.binding.root.context.resources.getString(AppStrings.punch_out)
            }

            "BREAK" -> {
                DimensionUtils.applyTextStyle(viewHolder.binding.primary, Fonts.timesheet_type, TextColor.on_break)
                viewHolder.binding.primary.text =
                    viewHolder.binding.root.context.resources.getString(AppStrings.timesheet_break)
            }

            "RESUME_WORK" -> {
                DimensionUtils.applyTextStyle(viewHolder.binding.primary, Fonts.timesheet_type, TextColor.working)
                viewHolder.binding.primary.text =
                    viewHolder.binding.root.context.resources.getString(AppStrings.resume_work)
            }

            else -> viewHolder.binding.primary.text = ""
        }

        // The container is shown whenever authPic is non-null, even if it is blank. The click
        // handler ignores blank values separately.
        if (items[position].authPic != null) {
            viewHolder.binding.container3.visibility = View.VISIBLE
        } else {
            viewHolder.binding.container3.visibility = View.GONE
        }
        if (items[position].users.profilePicture != null) {
            Glide.with(mContext)
                .load(items[position].users.profilePicture)
                .apply(
                    RequestOptions().centerCrop()
                        .override(192, 192)
                )
                .into(viewHolder.binding.date)
        } else {
            // Clearing the request first stops a load started for an earlier entry in this holder
            // from later replacing the placeholder.
            Glide.with(mContext).clear(viewHolder.binding.date)
            viewHolder.binding.date.setImageResource(DrawableIds.avatar_placeholder)
        }
        // If createdAt cannot be parsed, the error is logged and the time text keeps its previous
        // value.
        try {
            viewHolder.binding.value.text =
                DateUtils2.formatToDisplayTime(items[position].createdAt)
        } catch (e: ParseException) {
            Logger.LoggerInstance.logError(e)
        }
        // The location icon appears only when both coordinates exist, which is the same condition
        // onClick checks before reporting a location.
        if (items[position].latitude != null && items[position].longitude != null) {
            viewHolder.binding.icon.visibility = View.VISIBLE
        } else {
            viewHolder.binding.icon.visibility = View.GONE
        }
        // The line needs both a location object and its name; otherwise it is hidden.
        if (items[position].timesheetLocation != null &&
            items[position].timesheetLocation?.locationName != null
        ) {
            viewHolder.binding.tertiary.visibility = View.VISIBLE
            viewHolder.binding.tertiary.text = items[position].timesheetLocation?.locationName
        } else {
            viewHolder.binding.tertiary.visibility = View.GONE
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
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
         * Set by bind. A click before the first bind would throw, because the property is still
         * uninitialized.
         */
        private lateinit var timesheetEntity: Timesheet

        /**
         * One listener serves four views, and onClick tells them apart by view id.
         */
        init {
            binding.container3.setOnClickListener(this)
            binding.container.setOnClickListener(this)
            binding.icon.setOnClickListener(this)
            binding.headline.setOnClickListener(this)
        }

        /**
         * Binds a Timesheet entity to the layout.
         */
        fun bind(timesheetEntity: Timesheet) {
            this.timesheetEntity = timesheetEntity
            binding.setDetail(timesheetEntity)
        }

        override fun onClick(v: View) {
            // The auth picture is reported only when it is non-blank, and the location only when
            // both coordinates are set. Any other id does nothing.
            when (v.id) {
                AppIds.auth_pic -> {
                    val pic = timesheetEntity.authPic
                    if (!pic.isNullOrBlank()) {
                        clickListener.onSearchChanged(pic)
                    }
                }

                AppIds.user_info -> {
                    clickListener.onTypeSelected(timesheetEntity.users.userUid)
                }

                AppIds.location -> {
                    val latitude = timesheetEntity.latitude
                    val longitude = timesheetEntity.longitude
                    if (latitude != null && longitude != null) {
                        clickListener.onLocationSelected(latitude, longitude)
                    }
                }

                // The entry uid and the user's full name come from the entry stored by the latest
                // bind.
                AppIds.entry_details -> {
                    clickListener.onTeamSelected(
                        timesheetEntity.employeeTimesheetUid,
                        timesheetEntity.users.getFullName()
                    )
                }
            }
        }
    }
}
