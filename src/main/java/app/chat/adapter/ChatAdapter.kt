/*
 * Feeds a list of chat messages into a RecyclerView and picks a row layout and holder for each
 * message from the status code that message computes against the local sender id. Messages arrive
 * at the bottom one at a time through appendMessage, which either follows the new message or
 * counts it as unread. They arrive at the top a page at a time through setMessagesPage and
 * prependMessages, which also track how many pages are loaded, so binding the listener's trigger
 * row asks for the next page. The attached RecyclerView and ChatView are held only between attach
 * and detach, and each list change is paired with a notify call. A shared MediaPlayer, the playing
 * message id and two self-reposting progress runnables keep the waveform bars of audio rows in
 * step with playback.
 */
package app.chat.adapter

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.holders.AudioMessageViewHolder
import app.chat.holders.SentAudioMessageViewHolder
import app.chat.holders.DocumentMessageViewHolder
import app.chat.holders.SentDocumentMessageViewHolder
import app.chat.holders.ImageMessageViewHolder
import app.chat.holders.SentImageMessageViewHolder
import app.chat.holders.StickerMessageViewHolder
import app.chat.holders.TextMessageViewHolder
import app.chat.holders.SentTextMessageViewHolder
import app.chat.holders.ThumbnailMessageViewHolder
import app.databinding2.ItemReceivedAudioBinding
import app.databinding2.ItemReceivedDocBinding
import app.databinding2.ItemReceivedImageBinding
import app.databinding2.ItemReceivedMessageBinding
import app.databinding2.ItemReceivedVideoBinding
import app.databinding2.ItemSentAudioBinding
import app.databinding2.ItemSentDocBinding
import app.databinding2.ItemSentImageBinding
import app.databinding2.ItemSentMessageBinding
import app.databinding2.ItemSentVideoBinding
import app.image.ImageLoader
import app.image.ImageViewBinder
import app.image.PagingListener
import co.zuper.view.chatview.ChatView
import app.message.model.AudioMessage
import app.message.model.DocumentMessage
import app.message.model.ImageMessage
import app.message.model.Message
import app.message.model.MessageErrorType
import app.message.model.TextMessage
import app.message.model.VideoMessage
import kotlin.math.ceil

/**
 * senderUid is the local user's id: it decides whether an appended message forces a scroll and is
 * passed to each message's refreshStatus.
 */
class ChatAdapter(
    private val senderUid: String,
    val chatCallback: ImageLoader,
    private val chatViewImageLoader: ImageViewBinder,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Delay in milliseconds between audio progress refreshes, as passed to postDelayed, so a
         * playing bar updates about twelve times a second.
         */
        private const val UPDATE_INTERVAL: Long = 80
    }

    private var recyclerView: RecyclerView? = null
    private var chatView: ChatView? = null
    /**
     * Counts messages appended while the list was not at its end; it only grows here and is zeroed
     * by resetUnreadCount, which does not push the zero to the ChatView.
     */
    private var unreadCount = 0
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Backing list, handed by reference to every holder; each mutation here must be followed by a
     * matching notify call before the next layout pass.
     */
    val messages = ArrayList<Message>()

    /**
     * Announces the newest row and, when the row before it has the same sender, rebinds that pair
     * as well. Example: with five messages, position 4 is inserted, and positions 3 and 4 are
     * changed if both share a senderUid. On an empty list it does nothing.
     */
    private fun refreshLastTwoItems() {
        if (messages.size - 1 >= 0) {
            notifyItemInserted(messages.size - 1)
        } else {
            return
        }

        if (messages.size - 2 >= 0 && messages[messages.size - 2].messageSender.senderUid == messages[messages.size - 1].messageSender.senderUid
        ) {
            notifyItemRangeChanged(messages.size - 2, 2)
        }
    }

    private var pagingListener: PagingListener? = null

    fun setPagingListener(listener: PagingListener) {
        pagingListener = listener
    }

    /**
     * The visibility check runs before the add, so it compares against the old last index: with 10
     * messages and row 9 fully visible, the new message is followed. Messages sent by the local
     * user are always followed. Otherwise the unread count grows and is pushed to the ChatView.
     * The layout manager must be a LinearLayoutManager for the cast to succeed. Before attach, the
     * message is only stored with no notify, and the state code is set in every case.
     */
    fun appendMessage(chatMessage: Message) {
        if (recyclerView != null) {
            if ((recyclerView!!.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == messages.size - 1 || chatMessage.messageSender.senderUid == senderUid) {
                messages.add(chatMessage)
                refreshLastTwoItems()
                recyclerView?.smoothScrollToPosition(messages.size - 1)
            } else {
                messages.add(chatMessage)
                unreadCount++
                refreshLastTwoItems()
                chatView?.let {
                    it.setUnReadCount(unreadCount)
                }
            }
        } else {
            messages.add(chatMessage)
        }
        chatView?.let {
            it.setChatState(307)
        }
    }

    private var avatarsEnabled = false

    /**
     * Inserts a page at the top, then rebinds the row that used to be first. Example: 10 messages
     * prepended to 30 leave 40, and the old first row, now at index 10, is changed. With
     * scrollToLastRead, the posted task jumps to the first message whose read flag is false; if
     * all are read, no scroll happens. An empty page sets one state code when the list is empty
     * and another when it is not.
     */
    fun prependMessages(
        chatMessages: List<Message>,
        scrollToLastRead: Boolean,
    ) {
        if (chatMessages.isNotEmpty()) {
            messages.addAll(0, chatMessages)
            // The list and its notification change together, so no layout pass sees one without
            // the other; the scroll runs on a later pass of the RecyclerView's message loop.
            notifyItemRangeInserted(0, chatMessages.size)
            // The guard skips the extra change when the list held nothing before the prepend,
            // since no old first row exists then.
            if (chatMessages.size < messages.size) {
                notifyItemChanged(chatMessages.size)
            }
            recyclerView?.post {
                if (scrollToLastRead) {
                    for (i in messages.indices) {
                        if (!messages[i].read) {
                            scrollToItem(i)
                            break
                        }
                    }
                }
            }

            chatView?.let {
                it.setChatState(307)
            }
        } else {
            if (messages.size == 0) {
                chatView?.let {
                    it.setChatState(308)
                }
            } else {
                chatView?.let {
                    it.setChatState(307)
                }

            }
        }
    }

    override fun getItemCount() = messages.size

    /**
     * Recomputes each message's status against senderUid whenever a type is requested, so the
     * status code doubles as the view type that onCreateViewHolder and onBindViewHolder switch on.
     */
    override fun getItemViewType(position: Int): Int {
        messages[position].refreshStatus(senderUid)
        return messages[position].status
    }

    /**
     * Rebinds everything after emptying the list; totalPages, unreadCount and the playback fields
     * are not touched.
     */
    fun clearMessages() {
        messages.clear()
        notifyDataSetChanged()
    }


    fun resetUnreadCount() {
        unreadCount = 0
    }

    /**
     * Keeps the RecyclerView for scrolling and for the visibility check in appendMessage; the
     * layout manager must already be set, or the !! throws.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        layoutManager = recyclerView.layoutManager!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.itemViewType) {
            247 -> {
                (holder as SentAudioMessageViewHolder).bindMessage(messages[position] as AudioMessage, position)
                // The playing audio row becomes the target of the single sent-side updater, which
                // is posted to start refreshing. Any other audio row drops pending updater
                // callbacks and shows zero progress, so a reused row does not keep another
                // message's progress.
                if (messages[position].messageUid == playingMessageId) {
                    sentAudioUpdater.holder = holder
                    holder.binding.waveformSeekBar.post(sentAudioUpdater)
                } else {
                    holder.binding.waveformSeekBar.removeCallbacks(sentAudioUpdater)
                    holder.binding.waveformSeekBar.progress = 0
                }
            }
            248 -> {
                (holder as AudioMessageViewHolder).bind(messages[position] as AudioMessage, position)
                // Mirrors the sent case, using the received-side updater.
                if (messages[position].messageUid == playingMessageId) {
                    receivedAudioUpdater.holder = holder
                    holder.binding.waveformSeekBar.post(receivedAudioUpdater)
                } else {
                    holder.binding.waveformSeekBar.removeCallbacks(receivedAudioUpdater)
                    holder.binding.waveformSeekBar.progress = 0
                }
            }
            // Each cast assumes the status code matches the message subclass; a mismatch throws
            // ClassCastException.
            242 -> (holder as TextMessageViewHolder).bind(messages[position] as TextMessage, position)
            244 -> (holder as ImageMessageViewHolder).bind(messages[position] as ImageMessage, position)
            249 -> (holder as SentDocumentMessageViewHolder).bindMessage(messages[position] as DocumentMessage, position)
            250 -> (holder as DocumentMessageViewHolder).bind(messages[position] as DocumentMessage, position)
            245 -> (holder as StickerMessageViewHolder).bindMessage(messages[position] as VideoMessage, position)
            246 -> (holder as ThumbnailMessageViewHolder).bind(messages[position] as VideoMessage, position)
            241 -> (holder as SentTextMessageViewHolder).bindMessage(messages[position] as TextMessage, position)
            243 -> (holder as SentImageMessageViewHolder).bindMessage(messages[position] as ImageMessage, position)
        }

        // Ask for the next page once the trigger position is bound
        if (itemCount != 0 && !isLoadingMore && pagingListener != null && totalPages < pagingListener!!.maxPages()) {
            // Example: with totalPages 1 and maxPages 5, binding the trigger row sets
            // isLoadingMore and asks for placeholder page 2. No further request fires until
            // setMessagesPage clears the flag.
            if (pagingListener!!.triggerPosition() == position) {
                isLoadingMore = true
                chatCallback.showPlaceholder(totalPages + 1)
            }
        }
    }

    private var totalPages = 0
    /**
     * Starts true, so binding rows requests nothing until the first setMessagesPage call clears
     * it.
     */
    private var isLoadingMore = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the two audio holders receive the adapter itself; any unlisted code falls back to
        // the sent text layout.
        return when (viewType) {
            247 -> {
                val binding = ItemSentAudioBinding.inflate(inflater, parent, false)
                SentAudioMessageViewHolder(
                    binding,
                    messages,
                    this,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )
            }

            248 -> {
                val binding = ItemReceivedAudioBinding.inflate(inflater, parent, false)
                AudioMessageViewHolder(
                    binding,
                    messages,
                    this,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )
            }
            242 -> {
                val binding = ItemReceivedMessageBinding.inflate(inflater, parent, false)
                TextMessageViewHolder(
                    binding,
                    messages,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )
            }
            244 -> {
                val binding = ItemReceivedImageBinding.inflate(inflater, parent, false)
                ImageMessageViewHolder(
                    binding,
                    messages,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )
            }
            249 -> {
                //Sent Document Message
                val binding = ItemSentDocBinding.inflate(inflater, parent, false)
                SentDocumentMessageViewHolder(
                    binding,
                    messages,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )
            }
            250 -> {
                val binding = ItemReceivedDocBinding.inflate(inflater, parent, false)
                DocumentMessageViewHolder(
                    binding,
                    messages,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )
            }

            245 -> {
                val binding = ItemSentVideoBinding.inflate(inflater, parent, false)
                StickerMessageViewHolder(
                    binding,
                    messages,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )
            }

            246 -> {
                val binding = ItemReceivedVideoBinding.inflate(inflater, parent, false)
                ThumbnailMessageViewHolder(
                    binding,
                    messages,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )
            }

            //Sent message
            241 -> {
                val binding = ItemSentMessageBinding.inflate(inflater, parent, false)
                SentTextMessageViewHolder(
                    binding,
                    messages,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )
            }

            243 -> {
                val binding = ItemSentImageBinding.inflate(inflater, parent, false)
                SentImageMessageViewHolder(
                    binding,
                    messages,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )

            }

            else -> {
                val binding = ItemSentMessageBinding.inflate(inflater, parent, false)
                SentTextMessageViewHolder(
                    binding,
                    messages,
                    chatCallback,
                    chatViewImageLoader,
                    avatarsEnabled,
                )
            }
        }
    }

    /**
     * After detach, appendMessage only stores messages, and setChatView must be called again
     * before state codes reach a view.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        chatView = null
    }

    /**
     * Holders that show a picture have their image view cleared through the binder before the view
     * is reused; text, document and audio holders are left as they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is ImageMessageViewHolder -> {
                chatViewImageLoader.clearImage(holder.binding.imageView)
            }
            is SentImageMessageViewHolder -> {
                chatViewImageLoader.clearImage(holder.binding.imageView)
            }
            is ThumbnailMessageViewHolder -> {
                chatViewImageLoader.clearImage(holder.binding.imageView)
            }
            is StickerMessageViewHolder -> {
                chatViewImageLoader.clearImage(holder.binding.imageView)
            }
        }
    }

    /**
     * Player shared by the audio rows; once stopPlayback sets it to null, the updaters stop
     * reposting themselves.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Compared with each bound audio row and with each updater's holder to decide which bar shows
     * live progress.
     */
    var playingMessageId: String? = null
    /**
     * -1 means no playing row; refreshPlayingItem rebinds this position only when it lies inside
     * the list.
     */
    var playingItemPosition = -1
    /**
     * Last player position read, rewritten by either updater on every tick.
     */
    var playingPositionMs = -1

    /**
     * Picks one of four state codes from two facts: whether any messages are loaded and whether
     * the error is SERVER_ERROR.
     */
    fun updateErrorState(
        type: MessageErrorType,
    ) {
        if (messages.size > 0) {
            if (type == MessageErrorType.SERVER_ERROR) {
                chatView?.let {
                    it.setChatState(305)
                }
            } else {
                chatView?.let {
                    it.setChatState(306)
                }
            }
        } else {
            if (type == MessageErrorType.SERVER_ERROR) {
                chatView?.let {
                    it.setChatState(302)
                }
            } else {
                chatView?.let {
                    it.setChatState(303)
                }
            }
        }
    }

    /**
     * Counts pages from the combined size before prepending. Example: 40 shown, 15 arriving and a
     * page size of 20 give ceil(55 / 20) = 3. A paging listener must be set first, or the !!
     * throws. Clearing isLoadingMore lets the trigger row ask again.
     */
    fun setMessagesPage(messageItems: List<Message>, scrollToUnread: Boolean) {
        totalPages = ceil(((messages.size + messageItems.size).toDouble() / pagingListener!!.pageSize())).toInt()
        isLoadingMore = false
        prependMessages(messageItems, scrollToUnread)
    }

    /**
     * Chooses between two state codes by whether the list holds any messages.
     */
    fun updateEmptyState() {
        if (messages.size > 0) {
            chatView?.let {
                it.setChatState(304)
            }
        } else {
            chatView?.let {
                it.setChatState(301)
            }
        }
    }

    /**
     * Rebinds the playing row only when its position is inside the list and the playing id is
     * non-null and not blank.
     */
    fun refreshPlayingItem() {
        if (playingItemPosition != -1 && playingItemPosition < messages.size && playingMessageId
                ?.isNotBlank() == true
        ) {
            notifyItemChanged(playingItemPosition)
        }
    }

    fun stopPlayback() {
        // Stop and reset run only while the player reports it is playing. The player is released
        // and the reference is cleared in every case.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.stop()
            mediaPlayer!!.reset()
            mediaPlayer!!.release()
            // The rebind runs on a later layout pass, after mediaPlayer is null, so the updater
            // posted there finds no player and does not repost.
            refreshPlayingItem()
        } else {
            mediaPlayer?.release()
        }
        mediaPlayer = null
    }

    /**
     * Runs on the bar's view queue and reposts itself every UPDATE_INTERVAL while its holder still
     * shows the playing message and a player exists, resetting the bar's max to the duration on
     * each tick. With no player it ends without reposting; once the holder shows another message,
     * it removes pending callbacks.
     */
    inner class SentAudioProgressUpdater : Runnable {
        var holder: SentAudioMessageViewHolder? = null
        override fun run() {
            holder?.let {
                if (it.getCurrentMessage()?.messageUid == playingMessageId) {
                    if (mediaPlayer != null) {
                        it.binding.waveformSeekBar.max = mediaPlayer!!.duration
                        it.binding.waveformSeekBar.progress = mediaPlayer!!.currentPosition
                        playingPositionMs = mediaPlayer!!.currentPosition
                        it.binding.waveformSeekBar.postDelayed(this, UPDATE_INTERVAL)
                    }
                } else {
                    it.binding.waveformSeekBar.removeCallbacks(sentAudioUpdater)
                }
            }
        }
    }

    /**
     * Same loop for received rows, reading currentMessage as a property instead of through a
     * getter.
     */
    inner class ReceivedAudioProgressUpdater : Runnable {
        internal var holder: AudioMessageViewHolder? = null
        override fun run() {
            holder?.let {
                if (it.currentMessage?.messageUid == playingMessageId) {
                    if (mediaPlayer != null) {
                        it.binding.waveformSeekBar.max = mediaPlayer!!.duration
                        it.binding.waveformSeekBar.progress = mediaPlayer!!.currentPosition
                        playingPositionMs = mediaPlayer!!.currentPosition
                        it.binding.waveformSeekBar.postDelayed(this, UPDATE_INTERVAL)
                    }
                } else {
                    it.binding.waveformSeekBar.removeCallbacks(sentAudioUpdater)
                }
            }
        }
    }

    /**
     * Ignores out-of-range indices, such as 5 on a five-item list, and does nothing before attach.
     */
    fun scrollToItem(index: Int) {
        if (messages.isNotEmpty() && !(index < 0 || index >= messages.size)) {
            recyclerView?.scrollToPosition(index)
        }
    }

    fun setChatView(chatView: ChatView) {
        this.chatView = chatView
    }

    /**
     * One updater per direction, so only the most recently bound playing row of each kind gets
     * live progress.
     */
    val sentAudioUpdater = SentAudioProgressUpdater()
    val receivedAudioUpdater = ReceivedAudioProgressUpdater()
}
