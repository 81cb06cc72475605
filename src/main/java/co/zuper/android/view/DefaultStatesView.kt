package co.zuper.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.R

/**
 * Stands over a screen's content and shows the state of its load: a spinner while loading,
 * a message when there is nothing to show, and a message with a retry button after a failure
 * or without network. On success it hides itself so the content shows.
 */
class DefaultStatesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State { LOADING, EMPTY, SUCCESS, ERROR, OFFLINE }

    /** Called when the user asks to load again after a failure. */
    fun interface RetryListener {
        fun onRetry()
    }

    fun interface OnRetryListener : RetryListener

    fun interface Listener : RetryListener

    /** Called by the button of the empty state. */
    fun interface OnActionClickListener {
        fun onActionClick()
    }

    /** The picture above the message. */
    val icon: ImageView = ImageView(context)

    private val progress = ProgressBar(context)
    private val message = TextView(context).apply { gravity = Gravity.CENTER }
    private val actionButton = Button(context)
    private val messageGroup = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setGravity(Gravity.CENTER)
        addView(icon)
        addView(message)
        addView(actionButton)
    }

    private var emptyContent: CharSequence? = null
    private var retryListener: RetryListener? = null
    private var actionListener: OnActionClickListener? = null

    var currentState: State = State.SUCCESS
        private set

    init {
        // Drawn over the content, the states view hides it: it takes the window's background and
        // its touches.
        val background = android.util.TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorBackground, background, true)
        setBackgroundColor(background.data)
        isClickable = true
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(messageGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        actionButton.setOnClickListener {
            if (currentState == State.EMPTY) actionListener?.onActionClick() else retryListener?.onRetry()
        }
        setState(State.SUCCESS)
    }

    fun setState(state: State) {
        currentState = state
        visibility = if (state == State.SUCCESS) View.GONE else View.VISIBLE
        progress.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
        messageGroup.visibility = if (state == State.LOADING) View.GONE else View.VISIBLE
        when (state) {
            State.EMPTY -> {
                message.text = emptyContent ?: context.getString(R.string.states_empty_message)
                actionButton.visibility = if (actionListener != null) View.VISIBLE else View.GONE
            }
            State.ERROR -> showFailure(context.getString(R.string.states_error_message))
            State.OFFLINE -> showFailure(context.getString(R.string.states_offline_message))
            State.LOADING, State.SUCCESS -> Unit
        }
    }

    fun showState(state: State) = setState(state)

    fun setRetryListener(listener: RetryListener?) {
        retryListener = listener
    }

    fun setOnRetryListener(listener: RetryListener?) = setRetryListener(listener)

    fun setListener(listener: RetryListener?) = setRetryListener(listener)

    /** The button of the empty state runs [listener]. */
    fun configAction(listener: OnActionClickListener?) {
        actionListener = listener
        actionButton.text = context.getString(R.string.states_retry)
        if (currentState == State.EMPTY) setState(State.EMPTY)
    }

    /** The message of the empty state. */
    fun setEmptyStateContent(content: CharSequence?) {
        emptyContent = content
        if (currentState == State.EMPTY) setState(State.EMPTY)
    }

    private fun showFailure(text: CharSequence) {
        message.text = text
        actionButton.text = context.getString(R.string.states_retry)
        actionButton.visibility = if (retryListener != null) View.VISIBLE else View.GONE
    }
}
