/*
 * Builds a modal progress dialog whose layout is made in code rather than inflated. Builder
 * collects the title, message, cancelability and progress mode, and build hands the Builder to the
 * private constructor. Its init creates every view once, so the progress mode and the layout
 * orientation stay fixed for the dialog's life. After that only the message and the progress value
 * can change, through setMessage and setProgress. The show and hide aliases forward to the
 * dialog's own show and dismiss.
 */
package co.zuper.dialogs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog

/**
 * A blocking "please wait" dialog: a progress bar beside an optional title and message.
 * Built with [Builder]; a determinate dialog shows its progress out of the max given to
 * [Builder.progress], an indeterminate one spins.
 */
class LoadingDialog private constructor(builder: Builder) : AppCompatDialog(builder.context) {

    /**
     * Kept as fields so the later setters can reach these views. The init block assigns each of
     * them exactly once.
     */
    private val titleView: TextView
    private val messageView: TextView
    private val progressBar: ProgressBar

    init {
        val context = builder.context
        // 24 dp converted to pixels for the current screen. For example, at density 2.0 this gives
        // 48 px, and the same value pads the root on all sides.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        // The default ProgressBar is a spinner. A determinate dialog instead gets the horizontal
        // style, which can draw progress out of builder.max.
        progressBar = if (builder.indeterminate) {
            ProgressBar(context)
        } else {
            ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                isIndeterminate = false
                // With a max of 0, the bar has no range to fill. The Builder's defaults only pair
                // that with the spinner.
                max = builder.max
            }
        }
        titleView = TextView(context).apply {
            textSize = 18f
            text = builder.title
            // A null or empty title takes no space, so a dialog built without one shows only the
            // message beside the bar.
            visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        messageView = TextView(context).apply {
            text = builder.message
            // The same rule as the title applies. setMessage re-applies it whenever the text
            // changes later.
            visibility = if (builder.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The left padding separates the texts from the progress bar placed before them.
            setPadding(padding, 0, 0, 0)
            addView(titleView)
            addView(messageView)
        }
        val root = LinearLayout(context).apply {
            // The spinner sits in a row beside the texts. The horizontal bar is stacked above
            // them, so it can use the dialog's width.
            orientation = if (builder.indeterminate) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            setGravity(Gravity.CENTER_VERTICAL)
            setPadding(padding, padding, padding, padding)
            addView(progressBar)
            addView(texts)
        }
        setContentView(root)
        setCancelable(builder.cancelable)
        // A single flag decides both back-button cancelling and cancelling on a touch outside the
        // dialog.
        setCanceledOnTouchOutside(builder.cancelable)
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
        // Hides the message line when the new text is null or empty, and shows it again once a
        // non-empty text arrives.
        messageView.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Resolves the resource through the dialog's context, then follows the CharSequence path. The
     * remaining message overloads reach the same method.
     */
    fun setMessage(@StringRes messageRes: Int) = setMessage(context.getString(messageRes))

    fun setMessageRes(@StringRes messageRes: Int) = setMessage(messageRes)

    fun updateMessage(message: CharSequence?) = setMessage(message)

    fun updateMessage(@StringRes messageRes: Int) = setMessage(messageRes)

    /** Progress of a determinate dialog, out of the max it was built with. */
    fun setProgress(progress: Int) {
        // The value is read against the max given to Builder.progress. It is visible only on the
        // horizontal bar of a determinate dialog.
        progressBar.progress = progress
    }

    /**
     * showLoading and showDialog call the dialog's show. hideLoading and dismissDialog call
     * dismiss.
     */
    fun showLoading() = show()

    fun showDialog() = show()

    fun hideLoading() = dismiss()

    fun dismissDialog() = dismiss()

    /** Collects what the dialog shows; [build] makes it, without showing it. */
    class Builder(val context: Context) {
        // Defaults: no title, no message, cancelable, and an indeterminate spinner with max 0.
        // Whatever setters are not called keep these values.
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        internal var cancelable = true
        internal var indeterminate = true
        internal var max = 0

        // Each call makes a new dialog from the Builder's current values. Changing the Builder
        // afterwards leaves dialogs already built unchanged.
        fun build(): LoadingDialog = LoadingDialog(this)

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setTitle(@StringRes titleRes: Int) = setTitle(context.getString(titleRes))

        fun title(@StringRes titleRes: Int) = setTitle(titleRes)

        fun setTitleRes(@StringRes titleRes: Int) = setTitle(titleRes)

        // A subtitle is stored as the message, so it shows in the same text line.
        fun setSubtitle(@StringRes subtitleRes: Int) = setMessage(subtitleRes)

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setMessage(@StringRes messageRes: Int) = setMessage(context.getString(messageRes))

        fun setMessageRes(@StringRes messageRes: Int) = setMessage(messageRes)

        fun message(@StringRes messageRes: Int) = setMessage(messageRes)

        fun content(@StringRes messageRes: Int) = setMessage(messageRes)

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun cancelable(cancelable: Boolean) = setCancelable(cancelable)

        /** A spinner when [indeterminate], else a bar that counts up to [max]. */
        fun progress(indeterminate: Boolean, max: Int) = apply {
            // Both values are always set together. A determinate bar built with progress(false,
            // 100) shows setProgress(25) as a quarter full.
            this.indeterminate = indeterminate
            this.max = max
        }

        fun setProgress(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setIndeterminate(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun indeterminate(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun showProgress(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setShowProgress(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setProgressVisible(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setShowLoader(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setSpinner(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setDeterminate(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setProgressRange(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setDelay(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setDismissable(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setCanceledOnTouchOutside(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun setCancelable(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        fun cancelable(indeterminate: Boolean, max: Int) = progress(indeterminate, max)

        /** The dialog shows its progress bar in place of an animation. */
        fun setContentAnimationResource(animationRes: Int) = this
    }
}
