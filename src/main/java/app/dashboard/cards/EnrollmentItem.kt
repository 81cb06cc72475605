/*
 * Binds one enrolled user to an image card: a profile picture loaded through Glide with a
 * placeholder, the full name, a subtitle, and a tap that hands the user to an
 * EnrollmentListItem.EnrollmentClickListener. Unlike the chart items, bindView keeps no cache in
 * the binding and rewrites every view on each bind. isItemSame treats every instance as one item,
 * and only the UserEnrollment decides content equality.
 */
package app.dashboard.cards

import adapter.AdapterItem2
import bindingitems.BindingItem
import app.binding.CardImageItemBinding
import app.common.DateUtils2
import app.resources.ids.DrawableIds
import app.resources.ids.LayoutIds
import app.resources.ids.StringRes
import app.timesheet.model.UserEnrollment
import com.bumptech.glide.RequestManager

class EnrollmentItem(
    private val userEnrollmentEntity: UserEnrollment,
    private val glide: RequestManager,
    private val listener: EnrollmentListItem.EnrollmentClickListener
) : BindingItem<CardImageItemBinding>() {

    override val type: Int = LayoutIds.H

    override fun isContentSame(other: AdapterItem2<*>): Boolean {
        if (other is EnrollmentItem) {
            // Only the UserEnrollment is compared; the Glide manager and the listener are ignored.
            return other.userEnrollmentEntity == userEnrollmentEntity
        }
        return super.isContentSame(other)
    }

    override fun isItemSame(other: AdapterItem2<*>): Boolean {
        if (other is EnrollmentItem) {
            return true
        }
        return super.isItemSame(other)
    }

    override fun bindView(viewBinding: CardImageItemBinding, position: Int) {
        // Load profile picture
        glide.load(userEnrollmentEntity.profilePicture)
            .placeholder(DrawableIds.y)
            .into(viewBinding.image)

        // Set full name
        viewBinding.title.text = userEnrollmentEntity.fullName

        // Set work hours if available, otherwise set email
        val workHours = userEnrollmentEntity.workHours
        // Hours are shown only when both start and end are non-null; if either is missing, such as
        // a null end, the email is shown instead.
        if (workHours?.start != null && workHours.end != null) {
            // An exception while parsing or formatting either time falls back to the raw strings
            // in the same resource, so one bad value changes how both are shown.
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
            // Each bind sets a new listener that captures this item's user, so a recycled card
            // reports the user it currently shows.
            listener.onEnrollmentClick(userEnrollmentEntity)
        }
    }
}
