/*
 * Shows a single time-off request as its own list row, with the requester's avatar and full name,
 * the reason label and the requested date range. A tap on the row passes the request to the
 * TimeoffClickListener. The adapter's diffing treats two items as the same row when their requests
 * compare equal, and it always reports the same content.
 */
package app.dashboard.cards

import android.view.View
import app.R
import app.binding.ImageCardBinding
import app.common.DateUtils2
import com.bumptech.glide.RequestManager
import bindingitems.BindingItem
import java.text.ParseException
import adapter.AdapterItem2
import logging.Logger
import timeoff.Timeoff

class TimeoffItem(
    private val timeoff: Timeoff,
    private val glide: RequestManager,
    private val listener: TimeoffAdapter.TimeoffClickListener
) : BindingItem<ImageCardBinding>() {

    override fun getLayout(): Int {
        return R.layout.image_card
    }

    override fun isSameAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is TimeoffItem) {
            return otherItem.timeoff == timeoff
        }
        return super.isSameAs(otherItem)
    }

    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is TimeoffItem) {
            return true
        }
        return super.hasSameContentAs(otherItem)
    }

    override fun bindView(viewBinding: ImageCardBinding, position: Int) {
        glide.load(timeoff.requestedBy.profilePicture)
            .placeholder(R.drawable.avatar_placeholder).into(viewBinding.avatar)
        viewBinding.valueText.text = timeoff.requestedBy.getFullName()

        // The two arrays run in parallel: the reason's index among the constants selects the label
        // at the same index. A reason not found there is shown unchanged.
        val reasonsVals =
            viewBinding.root.context.resources.getStringArray(R.array.timeoff_reason_constants)
        val reasons =
            viewBinding.root.context.resources.getStringArray(R.array.timeoff_reasons)

        val pos = reasonsVals.indexOf(timeoff.requestReason)
        if (pos != -1) {
            viewBinding.subtitleText.text = reasons[pos]
        } else {
            viewBinding.subtitleText.text = timeoff.requestReason
        }

        try {
            // All-day requests format both ends with formatUtcAsLocalDate. A false or null
            // isAllDay uses formatUtcStringAsLocal instead.
            val str1 = if (timeoff.isAllDay != null) {
                if (timeoff.isAllDay) "" + DateUtils2.formatUtcAsLocalDate(timeoff.requestFrom) else "" + DateUtils2.formatUtcStringAsLocal(
                    timeoff.requestFrom
                )
            } else {
                "" + DateUtils2.formatUtcStringAsLocal(
                    timeoff.requestFrom
                )
            }
            val s2 = if (timeoff.isAllDay != null) {
                if (timeoff.isAllDay) "" + DateUtils2.formatUtcAsLocalDate(timeoff.requestTo) else "" + DateUtils2.formatUtcStringAsLocal(
                    timeoff.requestTo
                )
            } else {
                "" + DateUtils2.formatUtcStringAsLocal(
                    timeoff.requestTo
                )
            }
            viewBinding.titleText.text = viewBinding.root.context.getString(
                R.string.timeoff_time_range,
                str1,
                s2
            )
            viewBinding.titleText.visibility = View.VISIBLE
        } catch (e: ParseException) {
            // A ParseException from either end is logged and hides the title, while the name and
            // reason stay visible.
            Logger.error(e)
            viewBinding.titleText.visibility = View.GONE
        }

        // The listener is set again on each bind, so a reused view always reports the request it
        // currently shows.
        viewBinding.cardView.setOnClickListener { listener.onTimeoffClick(timeoff) }
    }
}
