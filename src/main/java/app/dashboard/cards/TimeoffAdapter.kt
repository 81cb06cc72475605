/*
 * Renders a dashboard card of time-off requests, one AbstractDetailBinding row each, capped at
 * visibleCount with a button that counts the hidden ones. bind empties the actions container and
 * applies or clears the card margins and footer background according to withPadding. It then calls
 * createRow for each shown request. createRow fills the start and end dates, reason, remarks,
 * approval badge, requester and team, and derives a duration label from the gap between start and
 * end. Row taps go to TimeoffClickListener and the button to the optional OnMoreClickListener.
 */
package app.dashboard.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.AbstractDetailBinding
import app.binding.CardRecyclerBinding
import app.common.DateUtils2
import app.waveform.DimensionUtils
import adapter.AdapterItem2
import adapter.BaseBindingAdapter
import logging.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.round
import model.course.Team
import timeoff.Timeoff
import appres.ArrayIds
import appres.DrawableIds
import appres.LayoutIds
import appres.PluralIds
import appres.StringRes
import zuper.features.shared.common.CreatedByView

class TimeoffAdapter(
    private val timeoffList: List<Timeoff>,
    private val listener: TimeoffClickListener,
    private val createdByImageLoader: CreatedByView.ImageLoader,
    private val moreListener: OnMoreClickListener?,
    private val visibleCount: Int,
    private val withPadding: Boolean
) : BaseBindingAdapter<CardRecyclerBinding>() {

    private val textBuilder = StringBuilder()
    /**
     * Formats day, short month name and two-digit year, using the default locale captured when the
     * adapter is constructed.
     */
    private val dateFormat = SimpleDateFormat("d MMM yy", Locale.getDefault())


    override fun bind(viewBinding: CardRecyclerBinding, position: Int) {
        // Rows are added again on every bind, so the container is emptied first to avoid
        // duplicates when a binding is reused.
        viewBinding.actions.removeAllViews()

        // Both branches set the margins and the footer background, because a reused view may still
        // carry the other mode's settings.
        if (withPadding) {
            // 8 dp is converted to pixels for the current display density and used as the margin
            // on all four sides.
            val paddingPx = DimensionUtils.dpToPx(viewBinding.root.context, 8f)
            val lp = viewBinding.card.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(paddingPx, paddingPx, paddingPx, paddingPx)
            viewBinding.card.layoutParams = lp
            viewBinding.footer.background =
                ContextCompat.getDrawable(viewBinding.root.context, DrawableIds.defaultBackground)

        } else {
            val lp = viewBinding.card.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(0, 0, 0, 0)
            viewBinding.card.layoutParams = lp
            viewBinding.footer.background = null
        }

        // With visibleCount 3 and 7 requests, three rows are shown and the button text gets 4;
        // with 3 or fewer requests, all rows show and the button is hidden.
        if (timeoffList.size > visibleCount) {
            // Add first n items
            for ((index, job) in timeoffList.take(visibleCount).withIndex()) {
                viewBinding.actions.addView(createRow(viewBinding, job, index))
            }

            // Add the button for viewing more
            viewBinding.button.visibility = View.VISIBLE
            viewBinding.button.text = viewBinding.root.context.resources.getString(
                StringRes.moreCount,
                timeoffList.size - visibleCount
            )
            // Without a more-listener the button still appears, but tapping it does nothing.
            viewBinding.button.setOnClickListener { moreListener?.onViewMore() }
        } else {
            // Add all items if less than or equal to visibleCount
            for ((index, job) in timeoffList.withIndex()) {
                viewBinding.actions.addView(createRow(viewBinding, job, index))
            }
            viewBinding.button.visibility = View.GONE // Hide the button
        }
    }

    fun createRow(
        binding: CardRecyclerBinding,
        timeoff: Timeoff,
        count: Int
    ): View {
        val item =
            AbstractDetailBinding.inflate(LayoutInflater.from(binding.root.context))


        // Start and end are parsed in separate blocks, so a bad start value only leaves the start
        // labels unset while the end labels are still filled; a parse failure is logged, not
        // thrown.
        try {
            item.textName.text =
                dateFormat.format(DateUtils2.utcDateTimeFormat.parse(timeoff.requestFrom))
            // Only an explicit true hides the clock time; a null isAllDay is shown like a timed
            // request.
            if (timeoff.isAllDay == true) {
                item.textEmail.visibility = View.GONE
            } else {
                item.textEmail.visibility = View.VISIBLE

                item.textEmail.text = DateUtils2.formatUtcAsDisplay(timeoff.requestFrom)
            }
        } catch (e: ParseException) {
            Logger.logException(e)
        }

        try {
            item.textTime.text =
                dateFormat.format(DateUtils2.utcDateTimeFormat.parse(timeoff.requestTo))
            if (timeoff.isAllDay == true) {
                item.textAddress.visibility = View.GONE
            } else {
                item.textAddress.visibility = View.VISIBLE
                item.textAddress.text = DateUtils2.formatUtcAsDisplay(timeoff.requestTo)
            }
        } catch (e: ParseException) {
            Logger.logException(e)
        }


        val reasonStrings =
            item.root.context.resources.getStringArray(ArrayIds.timeoffReasonConstants)
        // The constants and labels arrays are read in parallel: a reason found at index i among
        // the constants shows the label at index i, and an unknown reason is shown as stored.
        val reasonIndex = reasonStrings.indexOf(timeoff.requestReason)
        if (reasonIndex != -1) {
            val displayReason =
                item.root.context.resources.getStringArray(ArrayIds.timeoffReasonLabels)[reasonIndex]
            item.textCity.text = displayReason
        } else {
            item.textCity.text = timeoff.requestReason
        }



        // Null, empty or whitespace-only remarks show a dash so the field is not left blank.
        if (timeoff.requestRemarks.isNullOrBlank()) {
            item.textPhone.text = "-"
        } else {
            item.textPhone.text = timeoff.requestRemarks
        }

        item.textHeading.apply {
            // Any status other than APPROVED or REJECTED, including null, is shown as pending with
            // the pending background.
            when (timeoff.approvalStatus) {
                "APPROVED" -> {
                    text = item.root.context.resources.getString(StringRes.approved)
                    background =
                        item.root.context.resources.getDrawable(DrawableIds.approvedBackground)
                }

                "REJECTED" -> {
                    text = item.root.context.resources.getString(StringRes.rejected)
                    background =
                        item.root.context.resources.getDrawable(DrawableIds.rejectedBackground)
                }

                else -> {
                    text = item.root.context.resources.getString(StringRes.pending)
                    background =
                        item.root.context.resources.getDrawable(DrawableIds.pendingBackground)
                }
            }
        }


        item.layoutRoot.setOnClickListener { _ ->
            listener.onTimeoffClick(timeoff)
        }

        item.createdBy.setListener(createdByImageLoader)
        try {
            item.createdBy.bind(
                item.root.context.getString(sharedres.StringRes.timeoffRequestFrom),
                timeoff.requestedBy.profilePicture,
                timeoff.requestedBy.getFullName()
            )
        } catch (e: ParseException) {
            Logger.logException(e)
        }

        val fromDate = DateUtils2.toLocalDateTime(timeoff.requestFrom)
        val toDate = DateUtils2.toLocalDateTime(timeoff.requestTo)

        // abs makes the gap the same whichever timestamp is later; toHours truncates, so a gap of
        // 90 minutes counts as 1 hour.
        val durationMillis = abs(fromDate.time - toDate.time)
        val hours = TimeUnit.MILLISECONDS.toHours(durationMillis)


        val team: Team? = timeoff.requestedByTeam
        val teamName = team?.teamName
        val allDay = timeoff.isAllDay ?: false

        // Above 23 hours the hours are divided by 24 and rounded, so 47 hours gives 1.96, shown as
        // 2 days or as 3 days for an all-day request. From 1 to 23 hours the label is in hours.
        // Under an hour, an all-day request reads 1 day and a timed one shows whole minutes, such
        // as 45.
        val displayDuration = when {
            hours > 23 -> {
                // More than 23 hours, show in days
                var days = round(hours.toDouble() / 24).toInt()
                if (allDay) {
                    days++
                }
                item.root.context.resources.getQuantityString(
                    PluralIds.days,
                    days,
                    days
                )
            }

            hours in 1..23 -> {
                // Less than 1 day but at least 1 hour, show in hours
                item.root.context.resources.getQuantityString(
                    PluralIds.hours,
                    hours.toInt(),
                    hours.toInt()
                )
            }

            hours < 1 -> {
                // Less than 1 hour, if allDay is true, show as 1 day, otherwise show in minutes
                if (allDay) {
                    item.root.context.resources.getQuantityString(
                        PluralIds.days,
                        1,
                        1
                    )
                } else {
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis).toInt()
                    item.root.context.resources.getQuantityString(

                        PluralIds.minutes,

                        minutes,
                        minutes
                    )
                }
            }

            else -> ""
        }


        item.textDate.text = displayDuration
        // The team footer is hidden when the requester has no team or the team name is blank.
        if (!teamName.isNullOrBlank()) {
            item.textFooter.visibility = View.VISIBLE
            item.textFooter.text = teamName
        } else {
            item.textFooter.visibility = View.GONE
        }

        return item.root
    }


    override fun getLayoutId(): Int {
        return LayoutIds.cardRecycler
    }

    override fun createViewBinding(view: View): CardRecyclerBinding {
        return CardRecyclerBinding.bind(view)
    }

    /**
     * Contents match exactly when the two time-off lists are equal by List equality.
     */
    override fun areContentsTheSame(other: AdapterItem2<*>): Boolean {
        if (other is TimeoffAdapter) {
            return other.timeoffList == this.timeoffList
        }
        return super.areContentsTheSame(other)
    }

    /**
     * Any two TimeoffAdapter cards count as the same item regardless of their lists, leaving the
     * contents check to tell them apart.
     */
    override fun areItemsSame(other: AdapterItem2<*>): Boolean {
        if (other is TimeoffAdapter) {
            return true
        }
        return super.areItemsSame(other)
    }

    interface TimeoffClickListener {
        fun onTimeoffClick(timeoff: Timeoff)
    }

    interface OnMoreClickListener {
        fun onViewMore()
    }
}
