/*
 * Fills the parts every chat row shares, from a message and its adapter position. Both bindCommon
 * overloads look up the previous message at position - 1 in the same list, so position must index
 * that list. The first overload sets the unread and date dividers and the time. The second calls
 * the first, then hides the sender's name and picture when the previous message has the same
 * sender on the same day.
 */
package app.chat.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.image.ImageLoader
import app.message.model.Message
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared part of the chat rows: the unread and date dividers, the time, and for received rows the
 * sender's name and picture, shown only where the sender changes.
 */
abstract class BaseMessageViewHolder<B : ViewBinding>(
    binding: B,
    private val messages: List<Message>,
    private val chatCallback: ImageLoader,
    autoPlay: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    protected fun bindCommon(
        viewUnreadDivider1: View, viewUnreadDivider2: View, textUnreadDivider: TextView,
        textMessageTime: TextView, textDateDivider: TextView, message: Message, position: Int
    ) {
        val previous = if (position > 0) messages[position - 1] else null
        // The divider marks only the start of an unread run. For read, read, unread, unread it
        // shows on index 2 and not on 3.
        val firstUnread = !message.read && (previous == null || previous.read)
        val unreadVisibility = if (firstUnread) View.VISIBLE else View.GONE
        viewUnreadDivider1.visibility = unreadVisibility
        viewUnreadDivider2.visibility = unreadVisibility
        textUnreadDivider.visibility = unreadVisibility
        // Position 0 always gets a date divider; later rows get one only when the day changes.
        val newDay = previous == null || !sameDay(previous, message)
        textDateDivider.visibility = if (newDay) View.VISIBLE else View.GONE
        // The date text is set only when the divider shows, and a hidden divider keeps its old
        // text.
        if (newDay) textDateDivider.text = chatCallback.formatDate(message.createdAt)
        textMessageTime.text = chatCallback.formatTimestamp(message.createdAt)
    }

    protected fun bindCommon(
        viewUnreadDivider1: View, viewUnreadDivider2: View, textUnreadDivider: TextView,
        textMessageTime: TextView, textDateDivider: TextView, textUserName: TextView,
        imageUser: ImageView, message: Message, position: Int
    ) {
        bindCommon(viewUnreadDivider1, viewUnreadDivider2, textUnreadDivider, textMessageTime, textDateDivider, message, position)
        val previous = if (position > 0) messages[position - 1] else null
        // A new day starts a new sender block, even for the same sender.
        val sameSender = previous != null && sameDay(previous, message) &&
            previous.messageSender.senderUid == message.messageSender.senderUid
        textUserName.visibility = if (sameSender) View.GONE else View.VISIBLE
        // INVISIBLE keeps the picture's space in the layout, while GONE removes the name's space.
        imageUser.visibility = if (sameSender) View.INVISIBLE else View.VISIBLE
    }

    private fun sameDay(a: Message, b: Message): Boolean {
        // Both dates are formatted as yyyyMMdd in the default time zone, so messages match when
        // they share a local calendar date. A new formatter is created on each call.
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        return day.format(a.createdAt) == day.format(b.createdAt)
    }

    /** The attachment's file extension in capitals, e.g. "PDF", or "" without one. */
    protected fun getDocumentType(url: String?): String =
        url?.substringAfterLast('/')?.substringAfterLast('.', "")?.uppercase() ?: ""
}
