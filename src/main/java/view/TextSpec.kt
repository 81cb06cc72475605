/*
 * Holds text as a CharSequence or a string resource id, checking the literal first. It writes that
 * text into a TextView or resolves it to a String. A textResId of -1 means unset.
 */
package view

import android.content.Context
import android.view.View
import android.widget.TextView

open class TextSpec(private val text: CharSequence?) {
    private var textResId = -1

    /**
     * With neither source set, the view's text becomes empty and its visibility is not changed.
     */
    open fun setText(textView: TextView?) {
        when {
            text != null -> textView?.text = text
            textResId != -1 -> textView?.setText(textResId)
            else -> textView?.text = ""
        }
    }
    /**
     * Returns true only when text was written, and then makes the view VISIBLE. An empty but
     * non-null text still counts and shows the view. A null view returns false.
     */
    open fun applyText(textView: TextView?): Boolean {
        var applied = false
        textView?.apply {
            when {
                this@TextSpec.text != null -> {
                    this.text = this@TextSpec.text
                    this.visibility = View.VISIBLE
                    applied = true
                }
                textResId != -1 -> {
                    setText(textResId)
                    this.visibility = View.VISIBLE
                    applied = true
                }
                else -> {
                    this.visibility = View.GONE
                }
            }
        }
        return applied
    }

    /**
     * Returns null rather than an empty string when neither source is set.
     */
    open fun resolveText(ctx: Context): String? = when {
        text != null -> text.toString()
        textResId != -1 -> ctx.getString(textResId)
        else -> null
    }

    companion object {
        fun apply(spec: TextSpec?, textView: TextView?) {
            spec?.setText(textView)
        }
        /**
         * A null spec hides the view and returns false, matching what applyText does when it has
         * no text.
         */
        fun applyOrHide(spec: TextSpec?, textView: TextView?): Boolean {
            return when {
                spec != null -> spec.applyText(textView)
                else -> {
                    textView?.visibility = View.GONE
                    false
                }
            }
        }
    }
}
