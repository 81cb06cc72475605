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

/**
 * Row for a single time-off request, showing the requester's avatar and name, the reason, and the
 * date range. A tap passes the request to the listener.
 */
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

    /**
     * Content always counts as unchanged against another TimeoffItem, so only the timeoff equality
     * in isSameAs tells rows apart.
     */
    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is TimeoffItem) {
            return true
        }
        return super.hasSameContentAs(otherItem)
    }

    override fun bindView(viewBinding: ImageCardBinding, position: Int) {
        glide.load(timeoff.getRequestedBy().getImageUrl())
            .placeholder(R.drawable.avatar_placeholder).into(viewBinding.avatar)
        viewBinding.valueText.text = timeoff.getRequestedBy().getName()

        val reasonsVals =
            viewBinding.root.context.resources.getStringArray(R.array.timeoff_reason_constants)
        val reasons =
            viewBinding.root.context.resources.getStringArray(R.array.timeoff_reasons)

        // The two string arrays are parallel: the index of the raw reason in the constants array
        // picks the display label. A reason not in the constants is shown as it is.
        val pos = reasonsVals.indexOf(timeoff.getRequestReason())
        if (pos != -1) {
            viewBinding.subtitleText.text = reasons[pos]
        } else {
            viewBinding.subtitleText.text = timeoff.getRequestReason()
        }

        try {
            // Only allDay == true uses the date-only format. Both false and null show date and
            // time.
            val str1 = if (timeoff.getAllDay() != null) {
                if (timeoff.getAllDay()) "" + DateUtils2.formatUtcAsLocalDate(timeoff.getRequestFrom()) else "" + DateUtils2.formatUtcStringAsLocal(
                    timeoff.getRequestFrom()
                )
            } else {
                "" + DateUtils2.formatUtcStringAsLocal(
                    timeoff.getRequestFrom()
                )
            }
            val s2 = if (timeoff.getAllDay() != null) {
                if (timeoff.getAllDay()) "" + DateUtils2.formatUtcAsLocalDate(timeoff.getRequestTo()) else "" + DateUtils2.formatUtcStringAsLocal(
                    timeoff.getRequestTo()
                )
            } else {
                "" + DateUtils2.formatUtcStringAsLocal(
                    timeoff.getRequestTo()
                )
            }
            viewBinding.textTime.text = viewBinding.root.context.getString(
                R.string.timeoff_time_range,
                str1,
                s2
            )
            viewBinding.textTime.visibility = View.VISIBLE
        } catch (e: ParseException) {
            Logger.error(e)
            viewBinding.textTime.visibility = View.GONE
        }

        viewBinding.cardView.setOnClickListener { listener.onTimeoffClick(timeoff) }
    }
}
