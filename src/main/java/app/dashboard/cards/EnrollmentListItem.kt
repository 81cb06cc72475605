/*
 * Renders up to maxVisible enrolled users as rows inside one list card, with a button that signals
 * a request for more when the list is longer. bindView trims the list, compares the trimmed slice
 * with the copy stored in the binding, and only on a difference clears the footer, restyles the
 * card and inflates a fresh row for each user through createEnrollmentView. Each row is drawn the
 * same way as EnrollmentItem and sends taps to the shared EnrollmentClickListener. The show-more
 * tap goes to the optional ShowMoreListener.
 */
package app.dashboard.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import adapter.AdapterItem2
import bindingitems.BindingItem
import app.binding.CardImageItemBinding
import app.binding.ChapterListBinding
import app.common.DateUtils2
import app.waveform.DimensionUtils
import app.resources.ids.DrawableIds
import app.resources.ids.LayoutIds
import app.resources.ids.StringRes
import app.timesheet.model.UserEnrollment
import com.bumptech.glide.RequestManager

class EnrollmentListItem(
    private val enrollmentList: List<UserEnrollment>,
    private val glide: RequestManager,
    private val listener: EnrollmentClickListener,
    private val showMoreListener: ShowMoreListener?,
    private val maxVisible: Int,
    private val cardStyle: Boolean = false
) : BindingItem<ChapterListBinding>() {

    override val type: Int = LayoutIds.I

    override fun isContentSame(other: AdapterItem2<*>): Boolean {
        if (other is EnrollmentListItem) {
            // Content equality compares the full list, not the trimmed slice, and ignores
            // maxVisible and cardStyle.
            return other.enrollmentList == enrollmentList
        }
        return super.isContentSame(other)
    }

    override fun isItemSame(other: AdapterItem2<*>): Boolean {
        if (other is EnrollmentListItem) {
            return true
        }
        return super.isItemSame(other)
    }

    override fun bindView(viewBinding: ChapterListBinding, position: Int) {
        // maxVisible must not be negative: any size would exceed it, and take throws on a negative
        // count. Example: seven users with maxVisible 3 give a three-user slice.
        val displayEnrollments = if (enrollmentList.size > maxVisible) {
            enrollmentList.take(maxVisible)
        } else {
            enrollmentList
        }

        // The first bind, with null stored items, always rebuilds; an equal slice keeps the
        // existing rows and styling.
        if (viewBinding.items == null || viewBinding.items != displayEnrollments) {
            viewBinding.items = displayEnrollments

            // Rows are appended below, so without this a recycled binding would keep the previous
            // item's rows as well as the new ones.
            viewBinding.footer.removeAllViews()

            // Apply card styling based on cardStyle parameter
            if (cardStyle) {
                // Apply card background and margins
                val marginDp = 8 // 8dp margins
                
                // Convert dp to pixels
                val marginPx = DimensionUtils.dpToPx(viewBinding.root.context, marginDp.toFloat())
                
                // Set margins for the parent card
                val layoutParams = viewBinding.card.layoutParams as ViewGroup.MarginLayoutParams
                // The cast just above needs the card's layout params to be MarginLayoutParams, or
                // it throws ClassCastException. The 8dp margin has already been converted to
                // pixels for the current display.
                layoutParams.setMargins(marginPx, marginPx, marginPx, marginPx)
                viewBinding.card.layoutParams = layoutParams

                viewBinding.constraintContainer.background = ContextCompat.getDrawable(viewBinding.root.context,DrawableIds.a)

            } else {
                // Reset to default styling (no card appearance)
                val layoutParams = viewBinding.card.layoutParams as ViewGroup.MarginLayoutParams
                // Both style branches set the margins and background outright, so a recycled card
                // styled by an earlier item is reset rather than left with card styling.
                layoutParams.setMargins(0, 0, 0, 0)
                viewBinding.card.layoutParams = layoutParams
                
                viewBinding.constraintContainer.background = null
            }

            // Both branches add the same rows and differ only in the button. With seven users and
            // maxVisible 3, the button text is formatted with 4; a tap does nothing when
            // showMoreListener is null.
            if (enrollmentList.size > maxVisible) {
                displayEnrollments.forEachIndexed { index, enrollment ->
                    viewBinding.footer.addView(createEnrollmentView(viewBinding, enrollment, index))
                }
                viewBinding.button.visibility = View.VISIBLE
                viewBinding.button.text = viewBinding.root.context.resources.getString(
                    StringRes.C0,
                    enrollmentList.size - maxVisible
                )
                viewBinding.button.setOnClickListener {
                    showMoreListener?.onShowMore()
                }
            } else {
                displayEnrollments.forEachIndexed { index, enrollment ->
                    viewBinding.footer.addView(createEnrollmentView(viewBinding, enrollment, index))
                }
                viewBinding.button.visibility = View.GONE
            }
        }
    }

    private fun createEnrollmentView(
        binding: ChapterListBinding,
        userEnrollmentEntity: UserEnrollment,
        index: Int
    ): View {
        // The row is inflated without a parent and is attached only when bindView passes the
        // returned root to footer.addView.
        val viewBinding = CardImageItemBinding.inflate(
            LayoutInflater.from(binding.root.context)
        )

        // Load profile picture
        glide.load(userEnrollmentEntity.profilePicture)
            .placeholder(DrawableIds.y)
            .into(viewBinding.image)

        // Set full name
        viewBinding.title.text = userEnrollmentEntity.fullName

        // Set work hours if available, otherwise set email
        val workHours = userEnrollmentEntity.workHours
        // The subtitle follows the same rule as EnrollmentItem: hours need both start and end, a
        // parse or format failure falls back to the raw strings, and a missing value shows the
        // email.
        if (workHours?.start != null && workHours.end != null) {
            try {
                val startTime = DateUtils2.parseTime12h(workHours.start)
                val endTime = DateUtils2.parseTime12h(workHours.end)
                val displayStart = DateUtils2.formatDisplayTime(startTime)
                val displayEnd = DateUtils2.formatDisplayTime(endTime)
                viewBinding.subtitle.text =
                    viewBinding.root.context.resources.getString(StringRes.H0, displayStart, displayEnd)
            } catch (e: Exception) {
                // Fallback to original format if parsing fails
                viewBinding.subtitle.text = viewBinding.root.context.resources.getString(
                    StringRes.H0,
                    workHours.start,
                    workHours.end
                )
            }
        } else {
            // Set email when work hours are not available
            viewBinding.subtitle.text = userEnrollmentEntity.email
        }

        // Set click listener
        viewBinding.card.setOnClickListener {
            // Each row's listener captures its own user, so a tap reports the tapped row's
            // enrollment.
            listener.onEnrollmentClick(userEnrollmentEntity)
        }

        return viewBinding.root
    }

    /**
     * Used both by the rows built here and by EnrollmentItem.
     */
    interface EnrollmentClickListener {
        fun onEnrollmentClick(enrollment: UserEnrollment)
    }

    interface ShowMoreListener {
        fun onShowMore()
    }
}
