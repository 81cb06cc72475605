/*
 * Builds the chat screen in code as a vertical stack: a state line, the message list (which takes
 * the remaining height), an unread counter and the input row. Setting adapter links both ways: the
 * adapter gets this view through setChatView and becomes the list's adapter. The adapter's
 * chatCallback receives the button taps. setChatState chooses the state line's text from the
 * resource ids given earlier through the set...Resources methods.
 * setInternetConnectionAvailability re-runs setChatState so that going offline changes the text at
 * once.
 */
package co.zuper.view.chatview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatAdapter

/**
 * The chat screen's view: the message list, a state line (loading more, errors, offline, unread
 * count) and the input row with attach and send. The adapter's callback receives what the user
 * does: send (onSendClicked), attach (release) and retry after an error (clearCache).
 * States, as the adapter sets them: 301 loading with no messages, 302 server error with none,
 * 303 offline with none, 304 loading more, 305 server error with messages, 306 offline with
 * messages, 307 messages shown, 308 no messages.
 */
class ChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val stateText = TextView(context)
    private val recyclerView = RecyclerView(context)
    private val unreadText = TextView(context)
    private val inputText = EditText(context)
    private val attachButton = ImageButton(context)
    private val sendButton = ImageButton(context)

    /**
     * Resource ids where 0 means not set. A state whose text id is 0 hides the state line.
     */
    private var defaultError = intArrayOf(0, 0, 0)
    private var retryErrorTitle = 0
    private var errorTitle = 0
    private var loadMoreText = 0
    private var offlineText = 0
    private var connected = true
    /**
     * The last state passed to setChatState. It is read again when connectivity changes and when
     * the state line is tapped.
     */
    private var state = 301

    var adapter: ChatAdapter? = null
        set(value) {
            field = value
            // Registers this view with the new adapter before the list starts using it. A null
            // adapter only clears the list's adapter.
            value?.setChatView(this)
            recyclerView.adapter = value
        }

    init {
        orientation = VERTICAL
        stateText.visibility = View.GONE
        unreadText.visibility = View.GONE
        // stackFromEnd keeps the list anchored to the bottom, so the newest messages show first.
        recyclerView.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        addView(stateText)
        // A height of 0 with weight 1 makes the list fill whatever space the other rows leave.
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(unreadText)
        val inputRow = LinearLayout(context)
        inputText.setHint(app.R.string.chat_message_hint)
        attachButton.setImageResource(android.R.drawable.ic_input_add)
        sendButton.setImageResource(android.R.drawable.ic_menu_send)
        inputRow.addView(attachButton)
        inputRow.addView(inputText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        inputRow.addView(sendButton)
        addView(inputRow)
        sendButton.setOnClickListener {
            val text = inputText.text.toString().trim()
            // Blank or whitespace-only input is not sent. The field is cleared only after a send,
            // and the callback receives the trimmed text.
            if (text.isNotEmpty()) {
                adapter?.chatCallback?.onSendClicked(text)
                inputText.setText("")
            }
        }
        attachButton.setOnClickListener { adapter?.chatCallback?.release() }
        stateText.setOnClickListener {
            // Only the error and offline states (302, 303, 305 and 306) retry on a tap. Loading,
            // loading more, shown and empty states do nothing.
            if (state in 302..306 && state != 304) adapter?.chatCallback?.clearCache()
        }
        unreadText.setOnClickListener {
            // Jumps to the last item and resets the adapter's unread count. The counter hides even
            // when there is no adapter.
            adapter?.let { recyclerView.scrollToPosition(it.itemCount - 1); it.resetUnreadCount() }
            unreadText.visibility = View.GONE
        }
    }

    fun setDefaultErrorResources(title: Int, detail: Int, image: Int) {
        defaultError = intArrayOf(title, detail, image)
    }

    fun setRetryErrorResources(title: Int, detail: Int?, image: Int) {
        retryErrorTitle = title
    }

    fun setErrorResources(title: Int, detail: Int?, image: Int) {
        errorTitle = title
    }

    fun setLoadMoreResources(loadMore: Int, offline: Int) {
        loadMoreText = loadMore
        offlineText = offline
    }

    fun setInternetConnectionAvailability(available: Boolean) {
        connected = available
        // Reapplies the stored state so the text reflects the new connectivity.
        setChatState(state)
    }

    fun setUnReadCount(count: Int) {
        unreadText.text = count.toString()
        // A count of zero or less hides the counter.
        unreadText.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun setChatState(chatState: Int) {
        state = chatState
        val text = when {
            // The cases are checked in order. For any state other than 302 to 305, being
            // disconnected shows offlineText. For example, 307 while offline shows the offline
            // line, and 307 while connected hides it.
            chatState == 302 -> defaultError[0]
            chatState == 303 -> retryErrorTitle
            chatState == 304 -> loadMoreText
            chatState == 305 -> errorTitle
            chatState == 306 || !connected -> offlineText
            else -> 0
        }
        // The value is a string resource id, which setText(int) resolves.
        if (text != 0) stateText.setText(text)
        stateText.visibility = if (text != 0) View.VISIBLE else View.GONE
    }
}
