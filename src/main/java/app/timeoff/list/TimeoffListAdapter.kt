/*
 * Binds paged time-off requests into note-info rows showing start and end dates, optional times, a
 * reason label, remarks, the requester, a duration tag and the team. Each bind parses the UTC from
 * and to strings again. When a parse fails, the error is logged and those date views keep whatever
 * they held before. When either date fails to parse, the duration tag is empty.
 */
package app.timeoff.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding9.NoteInfoBinding
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import timesheet.R

import logging.Logger

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import app.common.DateUtils2

import timeoff.Timeoff

import zuper.features.shared.common.CreatedByView

class TimeoffListAdapter constructor(
        private val createdByImageLoader: CreatedByView.ImageLoader
) : PagedRecyclerAdapter<Timeoff>() {
    /**
     * Formats as day, short month and two-digit year in the device locale, for example "5 Mar 24".
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("d MMM yy", Locale.getDefault())

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: TimeoffViewHolder = holder as TimeoffViewHolder
        val timeoff: Timeoff = items[position]!!

        try {
            // The start date goes in the name view. For all-day requests the time subtitle is
            // hidden; otherwise it shows the formatted start.
            viewHolder.binding.name.text = dateFormat.format(DateUtils2.utcDateTimeFormat.parse(timeoff.requestFrom))
            // A null isAllDay counts as not all-day.
            if (items[position].isAllDay != null && items[position].isAllDay!!) {
                viewHolder.binding.subtitle.visibility = View.GONE
            } else {
                viewHolder.binding.subtitle.visibility = View.VISIBLE
                viewHolder.binding.subtitle.text = DateUtils2.formatUtcAsDisplay(items[position].requestFrom)
            }
        } catch (e: ParseException) {
            Logger.instance.error(e)
        }
        try {
            viewHolder.binding.description.text = dateFormat.format(DateUtils2.utcDateTimeFormat.parse(timeoff.requestTo))
            if (items[position].isAllDay != null && items[position].isAllDay!!) {
                viewHolder.binding.date.visibility = View.GONE
            } else {
                viewHolder.binding.date.visibility = View.VISIBLE
                viewHolder.binding.date.text = DateUtils2.formatUtcAsDisplay(items[position].requestTo)
            }
        } catch (e: ParseException) {
            Logger.instance.error(e)
        }
        // Reasons are stored as constants. A constant's index in the constants array picks the
        // label at the same index, so the two arrays must stay aligned. Unknown reasons are shown
        // as they are.
        val reasons = viewHolder.binding.root.context.resources.getStringArray(R.array.timeoff_reason_constants)
        val indexOf = reasons.indexOf(timeoff.requestReason)
        if (indexOf != -1)
            viewHolder.binding.status.text = viewHolder.binding.root.context.resources.getStringArray(R.array.timeoff_reason_labels)[indexOf]
        else
            viewHolder.binding.status.text = timeoff.requestReason


        // Null or blank remarks show a dash.
        if (timeoff.requestRemarks.isNullOrBlank()) {
            viewHolder.binding.author.text = "-"
        } else {
            viewHolder.binding.author.text = timeoff.requestRemarks
        }

        viewHolder.binding.createdBy.setListener(createdByImageLoader)
        try {
            viewHolder.binding.createdBy.bind(viewHolder.binding.root.context.getString(R.string.timeoff_request_from),
                    timeoff.requestedBy.profilePicture, timeoff.requestedBy.getFullName())
        } catch (e: ParseException) {
            Logger.instance.error(e)
        }

        // The dates are parsed again here, apart from the display code above. A failure gives
        // null, which leaves the tag empty.
        var fromDate = try { DateUtils2.utcDateTimeFormat.parse(items[position].requestFrom) } catch (e: ParseException) { null }
        var toDate = try { DateUtils2.utcDateTimeFormat.parse(items[position].requestTo) } catch (e: ParseException) { null }
        var hoursCount = 0L
        var tag = ""
        // The difference is absolute, so reversed dates still give a positive span. toHours
        // truncates, so 90 minutes becomes 1 hour.
        if (fromDate != null && toDate != null) hoursCount = TimeUnit.MILLISECONDS.toHours(abs(fromDate.time - toDate.time))
        var dayCount = 0
        var requestedByTeam: String? = items[position]?.requestedByTeam?.teamName
        var allDay = items[position]?.isAllDay ?: false
        if (fromDate != null && toDate != null) when {
            // Spans of 24 hours or more are shown in days, rounded half to even by rint: 36 hours
            // gives 1.5, which becomes 2, and 60 hours gives 2.5, which also becomes 2. All-day
            // requests add one day, so a 48-hour all-day request shows 3 days.
            hoursCount > 23 -> {
                dayCount = (Math.rint(hoursCount.toDouble() / 24)).toInt()
                if (allDay)
                    dayCount++
                tag = viewHolder.binding.root.context.resources.getQuantityString(R.plurals.day, dayCount, dayCount)
            }
            // Spans from 1 to 23 whole hours are shown as hours.
            hoursCount in 1..23 -> {
                tag = viewHolder.binding.root.context.resources.getQuantityString(R.plurals.hours, hoursCount.toInt(), hoursCount.toInt())
            }
            // Under one hour, an all-day request shows one day; otherwise the span is shown in
            // minutes, for example 45 minutes.
            hoursCount < 1 -> {

                if (allDay)
                    tag = viewHolder.binding.root.context.resources.getQuantityString(R.plurals.day, 1, 1)
                else {
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(abs(fromDate.time - toDate.time))
                    tag = viewHolder.binding.root.context.resources.getQuantityString(R.plurals.mins, minutes.toInt(), minutes.toInt())
                }
            }
        }
        // The tag is set on every bind, even when empty, so a reused row never keeps an earlier
        // item's tag.
        viewHolder.binding.tag.text=tag
        // The footer is hidden when there is no team name, and shown again when a later item has
        // one.
        if (requestedByTeam.isNullOrBlank()) {
            viewHolder.binding.footer.visibility = View.GONE
        } else {
            viewHolder.binding.footer.visibility = View.VISIBLE
            viewHolder.binding.footer.text = requestedByTeam
        }

    }


    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = NoteInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeoffViewHolder(binding)
    }


    /**
     * Keeps the binding so that bindItemViewHolder can reach each view without looking it up.
     */
    protected class TimeoffViewHolder(var binding: NoteInfoBinding) : ItemViewHolder(binding.root)
}
