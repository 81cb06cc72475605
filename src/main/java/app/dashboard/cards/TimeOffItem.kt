/*
 * Renders one time-off request as a card: start and end dates, with times shown only when the
 * request is not all-day, the reason label, remarks, a coloured approval badge, the requester, a
 * duration and the team name. Tapping the card hands the Timeoff to
 * TimeoffAdapter.TimeoffClickListener. The requester view loads its picture through the given
 * CreatedByView.ImageLoader.
 */
package app.dashboard.cards

import android.view.View
import app.binding.AbstractDetailBinding
import app.common.DateUtils2
import app.dashboard.R
import com.xwray.groupie.Item
import com.xwray.groupie.databinding.BindableItem
import logging.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.round
import timeoff.Timeoff
import zuper.features.shared.common.CreatedByView

class TimeOffItem(private val timeoff: Timeoff, private val listener: TimeoffAdapter.TimeoffClickListener, private val createdByImageLoader: CreatedByView.ImageLoader) : BindableItem<AbstractDetailBinding>() {
    private val stringBuilder = StringBuilder()
    /**
     * A short date for the start and end labels, in the device locale; each item holds its own
     * formatter.
     */
    private val dateFormat = SimpleDateFormat("d MMM yy", Locale.getDefault())
    private fun onTimeOffClick(view: View?) {
        listener.onTimeoffClick(timeoff)
    }

    override fun getLayout(): Int {
        return R.layout.item_time_off
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is TimeOffItem) {
            other.timeoff == timeoff
        } else super.isSameAs(other)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is TimeOffItem) {
           true
        } else super.hasSameContentAs(other)
    }

    override fun bind(viewBinding: AbstractDetailBinding, position: Int) {
        try {
            // A null isAllDay counts as not all-day, so the time line shows. If parsing throws
            // ParseException, it is logged and this label and its time line are left as they were.
            viewBinding.textName.text = dateFormat.format(DateUtils2.utcDateTimeFormat.parse(timeoff.requestFrom))
            if (timeoff.isAllDay == null || !timeoff.isAllDay!!) {
                viewBinding.textEmail.visibility = View.VISIBLE
                viewBinding.textEmail.text = DateUtils2.formatUtcAsDisplay(timeoff.requestFrom)
            } else viewBinding.textEmail.visibility = View.GONE
        } catch (e: ParseException) {
            Logger.logError(e)
        }
        try {
            viewBinding.textTime.text = dateFormat.format(DateUtils2.utcDateTimeFormat.parse(timeoff.requestTo))
            if (timeoff.isAllDay == null || !timeoff.isAllDay!!) {
                viewBinding.textAddress.visibility = View.VISIBLE
                viewBinding.textAddress.text = DateUtils2.formatUtcAsDisplay(timeoff.requestTo)
            } else viewBinding.textAddress.visibility = View.GONE
        } catch (e: ParseException) {
            Logger.logError(e)
        }
        // Map the stored reason constant to its display label, falling back to the raw value
        val reasons = viewBinding.root.context.resources.getStringArray(R.array.timeoff_reason_constants)
        val index = reasons.indexOf(timeoff.requestReason)
        if (index != -1) {
            val reasonTranslations = viewBinding.root.context.resources.getStringArray(R.array.timeoff_reasons)
            viewBinding.textCity.text = reasonTranslations[index]
        } else viewBinding.textCity.text = timeoff.requestReason
        // Null or blank remarks show a single dash.
        if (timeoff.requestRemarks.isNullOrBlank())
            viewBinding.textPhone.setText("-")
        else
            viewBinding.textPhone.text = timeoff.requestRemarks
        val textView = viewBinding.textHeading
        // Only "APPROVED" and "REJECTED" get their own badge; any other status, null included,
        // shows as pending.
        val status = timeoff.approvalStatus
        if (status == "APPROVED") {
            textView.text = viewBinding.root.context.resources.getString(R.string.status_approved)
            textView.background = viewBinding.root.context.resources.getDrawable(R.drawable.bg_status_approved)
        } else if (status == "REJECTED") {
            textView.text = viewBinding.root.context.resources.getString(R.string.status_rejected)
            textView.background = viewBinding.root.context.resources.getDrawable(R.drawable.bg_status_rejected)
        } else {
            textView.text = viewBinding.root.context.resources.getString(R.string.status_pending)
            textView.background = viewBinding.root.context.resources.getDrawable(R.drawable.bg_status_pending)
        }
        viewBinding.layoutRoot.setOnClickListener { view: View? -> onTimeOffClick(view) }
        viewBinding.createdBy.setListener(createdByImageLoader)
        try {
            viewBinding.createdBy.bind(viewBinding.root.context.getString(R.string.timeoff_request_from), timeoff.requestedBy.profilePicture, timeoff.requestedBy.getFullName())
        } catch (e: ParseException) {
            Logger.logError(e)
        }
        // Duration is shown in days, hours or minutes depending on its length
        val from = DateUtils2.toLocalDateTime(timeoff.requestFrom)
        val to = DateUtils2.toLocalDateTime(timeoff.requestTo)
        val days = TimeUnit.MILLISECONDS.toHours(abs(from.time - to.time))
        var dateText = ""
        val teamName = timeoff.requestedByTeam?.teamName
        val allDay = timeoff.isAllDay ?: false
        if (days > 23) {
            var noOfDays = round(days / 24.0).toInt()
            if (allDay) noOfDays += 1
            dateText = viewBinding.root.context.resources.getQuantityString(R.plurals.days, noOfDays, noOfDays)
        } else if (days in 1..23) {
            dateText = viewBinding.root.context.resources.getQuantityString(R.plurals.hours, days.toInt(), days.toInt())
        } else if (days < 1) {
            if (allDay) {
                dateText = viewBinding.root.context.resources.getQuantityString(R.plurals.days, 1, 1)
            } else {
                val minutes = TimeUnit.MILLISECONDS.toMinutes(abs(from.time - to.time)).toInt()
                dateText = viewBinding.root.context.resources.getQuantityString(R.plurals.minutes, minutes, minutes)
            }
        }
        viewBinding.textDate.text = dateText
        // The team footer appears only for a non-blank team name.
        if (!teamName.isNullOrBlank()) {
            viewBinding.textFooter.visibility = View.VISIBLE
            viewBinding.textFooter.text = teamName
        } else viewBinding.textFooter.visibility = View.GONE
    }
}
