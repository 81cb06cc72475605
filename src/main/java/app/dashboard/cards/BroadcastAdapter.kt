/*
 * Renders a dashboard card of broadcasts that shows at most two rows, plus a button counting the
 * rest. bind keeps the passed ButtonListBinding, clears its panel and builds one
 * ProfileItemBinding row per shown broadcast through createBroadcastRow. That method reads its
 * context from the stored binding, so rows can only be built after bind has set it. Taps go
 * outward: images to the AttachmentClickListener, actions to the ActionListener by type, and the
 * button to OnViewMoreClickListener.
 */
package app.dashboard.cards

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import app.binding.ButtonListBinding
import app.binding.ProfileItemBinding
import app.common.DateUtils2
import app.helpers.RelativeTimeFormatter
import app.order.media.AttachmentClickListener
import adapter.AdapterItem2
import broadcast.Broadcast
import bindingitems.BindingItem
import com.bumptech.glide.RequestManager
import feed.ActionListener
import logging.Logger
import appres.LayoutIds
import appres.StringRes

class BroadcastAdapter(
    private val glide: RequestManager,
    private val imageClickListener: AttachmentClickListener,
    private val clickListener: ActionListener,
    private val viewMoreClickListener: OnViewMoreClickListener,
    val broadcastList: List<Broadcast>
) : BindingItem<ButtonListBinding>() {
    /**
     * Set in bind and read by createBroadcastRow for its context; it is null until the first bind,
     * so the non-null assertions there would throw if a row were built earlier.
     */
    private var binding: ButtonListBinding? = null
    private val maxVisible = 2
    private fun createBroadcastRow(broadcast: Broadcast, index: Int): View {
        val inflater =
            binding!!.root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as android.view.LayoutInflater
        val rowItemBinding = ProfileItemBinding.inflate(inflater)
        glide.load(broadcast.createdBy.profilePicture).into(rowItemBinding.icon)
        rowItemBinding.subtitle.text = broadcast.broadcastContent
        rowItemBinding.footer.text = broadcast.createdBy.fullName
        rowItemBinding.caption.text = broadcast.createdBy.designation

        // The relative-time label is shown only when a creation date exists and both the
        // conversion and the formatting succeed; any exception from either hides the label instead
        // of failing the whole row.
        if (broadcast.createdDate != null) {
            try {
                val date = DateUtils2.toLocalDateTime(broadcast.createdDate)
                rowItemBinding.value.text =
                    RelativeTimeFormatter.formatRelativeTime(binding!!.root.context, date)
                rowItemBinding.value.visibility = View.VISIBLE
            } catch (e: Exception) {
                rowItemBinding.value.visibility = View.GONE
            }
        } else {
            rowItemBinding.value.visibility = View.GONE
        }

        // A null or empty image hides the avatar; otherwise the image is loaded, and tapping it
        // reports the row index, the image URL and the avatar view itself.
        if (!TextUtils.isEmpty(broadcast.broadcastImage)) {
            glide.load(broadcast.broadcastImage).into(rowItemBinding.avatar)
            rowItemBinding.avatar.setOnClickListener {
                imageClickListener.onAttachmentClick(
                    index,
                    broadcast.broadcastImage,
                    rowItemBinding.avatar
                )
            }
            rowItemBinding.avatar.visibility = View.VISIBLE
            // Naming the avatar after the broadcast's uid gives each row's image its own
            // transition name, matching the view passed to onAttachmentClick.
            ViewCompat.setTransitionName(rowItemBinding.avatar, broadcast.broadcastUid)
        } else {
            rowItemBinding.avatar.visibility = View.GONE
        }

        if (broadcast.broadcastType.important) {
            rowItemBinding.label.visibility = View.VISIBLE
        } else {
            rowItemBinding.label.visibility = View.GONE
        }

        // Set action if available
        if (!broadcast.broadcastAction?.type.isNullOrEmpty()) {
            val type = broadcast.broadcastAction?.type
            val redirectTo = broadcast.broadcastAction?.redirectTo

            type?.let {
                when (it) {
                    "CUSTOMER" -> rowItemBinding.action.text =
                        rowItemBinding.action.context?.getString(StringRes.customer)

                    "JOB" -> rowItemBinding.action.text =
                        rowItemBinding.action.context?.getString(StringRes.job)

                    "EXTERNAL_LINK" -> rowItemBinding.action.text =
                        rowItemBinding.action.context?.getString(StringRes.externalLink)
                }
            }
            rowItemBinding.action.visibility = View.VISIBLE
        } else {
            rowItemBinding.action.visibility = View.GONE
        }

        // The listener is attached even when the button is hidden; it dispatches only when both
        // type and redirectTo are non-null and the type is one of the three known values,
        // otherwise the tap does nothing.
        rowItemBinding.action.setOnClickListener {
            val type = broadcast.broadcastAction?.type
            val redirectTo = broadcast.broadcastAction?.redirectTo

            if (type != null && redirectTo != null) {
                when (type) {
                    "CUSTOMER" -> clickListener.onCustomer(redirectTo)
                    "JOB" -> clickListener.onJob(redirectTo)
                    "EXTERNAL_LINK" -> clickListener.onExternalLink(redirectTo)
                }
            }
        }

        return rowItemBinding.root
    }

    override fun bind(viewBinding: ButtonListBinding, position: Int) {
        Logger.log("Binding")
        binding = viewBinding
        // Each bind adds fresh rows, so the panel is emptied first to keep rows from piling up
        // when the same binding is bound again.
        viewBinding.rightPanel.removeAllViews()
        // With maxVisible at 2, a list of 5 broadcasts shows the first two rows and the button's
        // plural string gets 3; a list of 2 or fewer shows every row and hides the button.
        if (broadcastList.size > maxVisible) {
            // Add first n items
            for ((index, broadcast) in broadcastList.take(maxVisible).withIndex()) {
                viewBinding.rightPanel.addView(createBroadcastRow(broadcast, index))
            }

            // Add the button for viewing more
            viewBinding.button.visibility = View.VISIBLE
            viewBinding.button.text = viewBinding.root.context.resources.getString(
                StringRes.moreCount,
                broadcastList.size - maxVisible
            )
            viewBinding.button.setOnClickListener { viewMoreClickListener.onViewMore() }
        } else {
            // Add all items if less than or equal to maxVisible
            for ((index, broadcast) in broadcastList.withIndex()) {
                viewBinding.rightPanel.addView(createBroadcastRow(broadcast, index))
            }
            viewBinding.button.visibility = View.GONE // Hide the button
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.buttonList
    }

    /**
     * Another BroadcastAdapter is always reported as having different contents, even when its list
     * is equal.
     */
    override fun areContentsTheSame(other: AdapterItem2<*>): Boolean {
        if (other is BroadcastAdapter) {
            return false
        }
        return super.areContentsTheSame(other)
    }

    /**
     * Two cards count as the same item only when their broadcast lists are equal by List equality.
     */
    override fun areItemsSame(other: AdapterItem2<*>): Boolean {
        if (other is BroadcastAdapter) {
            return other.broadcastList == this.broadcastList
        }
        return super.areItemsSame(other)
    }

    interface OnViewMoreClickListener {
        fun onViewMore()
    }
}
