/*
 * Shows a card listing time-off requests as rows, at most maxVisible of them, plus a button that
 * counts the rest and calls MoreListener. bindView clears the footer panel, sets the card's
 * margins and background from withPadding, then inflates one row per shown request through
 * createRow. Each row loads the requester's avatar with Glide, maps the reason to a display label,
 * formats the requested date range and reports taps to the TimeoffClickListener.
 */
package app.dashboard.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.R
import app.binding.CardItemBinding
import app.binding.ImageCardBinding
import app.common.DateUtils2
import app.waveform.DimensionUtils
import com.bumptech.glide.RequestManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import adapter.AdapterItem2
import logging.Logger
import timeoff.Timeoff
import adapter.BaseBindingAdapter

class TimeoffCardItem(
    private val timeoffList: List<Timeoff>,
    private val glide: RequestManager,
    private val listener: TimeoffAdapter.TimeoffClickListener,
    private val moreListener: MoreListener?,
    private val maxVisible: Int,
    private val withPadding: Boolean
) : BaseBindingAdapter<CardItemBinding>() {

    private val textBuilder: StringBuilder = StringBuilder()
    private val dateFormat = SimpleDateFormat("d MMM yy", Locale.getDefault())

    override fun getLayout(): Int {
        return R.layout.card_item
    }

    /**
     * Two items are the same row when their time-off lists compare equal. hasSameContentAs answers
     * true for any two of these items.
     */
    override fun isSameAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is TimeoffCardItem) {
            return otherItem.timeoffList == timeoffList
        }
        return super.isSameAs(otherItem)
    }

    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        if (otherItem is TimeoffCardItem) {
            return true
        }
        return super.hasSameContentAs(otherItem)
    }

    override fun bindView(viewBinding: CardItemBinding, position: Int) {

        // Rows are added on every bind, so the old ones must be removed first or a reused view
        // would show them twice.
        viewBinding.footerPanel.removeAllViews()

        // With padding, the card gets an 8dp margin on every side and the card background. Without
        // it, the margins are zeroed and the background removed, so a reused view never keeps the
        // other style.
        if (withPadding) {
            val paddingInDp = 8f // 8dp

            val padding = DimensionUtils.dpToPx(viewBinding.root.context, paddingInDp)

            val layoutParams =
                viewBinding.cardView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(padding, padding, padding, padding)
            viewBinding.cardView.layoutParams = layoutParams
            viewBinding.contentLayout.background = ContextCompat.getDrawable(
                viewBinding.root.context,
                R.drawable.card_background
            )
        } else {
            val layoutParams =
                viewBinding.cardView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
            viewBinding.cardView.layoutParams = layoutParams
            viewBinding.contentLayout.background = null
        }

        // For example, five requests with maxVisible 3 show three rows and a button for the
        // remaining 2. With three or fewer requests, every row shows and the button is hidden.
        if (timeoffList.size > maxVisible) {
            timeoffList.take(maxVisible).forEachIndexed { index, it ->
                viewBinding.footerPanel.addView(createRow(viewBinding, it, index))
            }

            viewBinding.button.visibility = View.VISIBLE
            viewBinding.button.text = viewBinding.root.context.resources.getString(
                R.string.more_count,
                timeoffList.size - maxVisible
            )
            viewBinding.button.setOnClickListener {
                // A null moreListener makes the button do nothing when tapped.
                moreListener?.onMoreClick()
            }
        } else {
            timeoffList.forEachIndexed { index, it ->
                viewBinding.footerPanel.addView(createRow(viewBinding, it, index))
            }
            viewBinding.button.visibility = View.GONE
        }
    }

    interface MoreListener {
        fun onMoreClick()
    }


    /**
     * Builds the row view for one request. It is inflated without a parent, and the caller adds it
     * to the footer panel.
     */
    private fun createRow(
        binding: CardItemBinding,
        timeoff: Timeoff,
        deleteVisibility: Int
    ): View {
        val rowBinding = ImageCardBinding.inflate(
            LayoutInflater.from(
                binding.root.context,
            )
        )

        rowBinding.apply {

            glide.load(timeoff.requestedBy.profilePicture)
                .placeholder(R.drawable.avatar_placeholder).into(rowBinding.avatar)
            rowBinding.valueText.text = timeoff.requestedBy.getFullName()


            // The two string arrays run in parallel: the index of the request's reason in the
            // constants array picks its label, and an unknown reason is shown as it is.
            val reasonsVals =
                rowBinding.root.context.resources.getStringArray(R.array.timeoff_reason_constants)
            val reasons =
                rowBinding.root.context.resources.getStringArray(R.array.timeoff_reasons)

            val pos = reasonsVals.indexOf(timeoff.requestReason)
            if (pos != -1) {
                rowBinding.subtitleText.text = reasons[pos]
            } else {
                rowBinding.subtitleText.text = timeoff.requestReason
            }

            try {


                // All-day requests show only the local date. A false or null isAllDay shows the
                // full local date and time.
                val fromText = if (timeoff.isAllDay != null) {
                    if (timeoff.isAllDay) "" + DateUtils2.formatUtcAsLocalDate(timeoff.requestFrom) else "" + DateUtils2.formatUtcStringAsLocal(
                        timeoff.requestFrom
                    )
                } else {
                    "" + DateUtils2.formatUtcStringAsLocal(
                        timeoff.requestFrom
                    )
                }
                val toText = if (timeoff.isAllDay != null) {
                    if (timeoff.isAllDay) "" + DateUtils2.formatUtcAsLocalDate(timeoff.requestTo) else "" + DateUtils2.formatUtcStringAsLocal(
                        timeoff.requestTo
                    )
                } else {
                    "" + DateUtils2.formatUtcStringAsLocal(
                        timeoff.requestTo
                    )
                }
                rowBinding.titleText.text = rowBinding.root.context.getString(
                    R.string.timeoff_time_range,
                    fromText,
                    toText
                )

                rowBinding.titleText.visibility = View.VISIBLE
            } catch (e: ParseException) {
                // If either end fails to parse, the error is logged and the date line is hidden
                // rather than showing partial text.
                Logger.error(e)
                rowBinding.titleText.visibility = View.GONE
            }

            cardView.setOnClickListener {
                listener.onTimeoffClick(timeoff)
            }
        }

        return rowBinding.root
    }

    override fun initializeViewBinding(view: View): CardItemBinding {
        return CardItemBinding.bind(view)
    }

}
