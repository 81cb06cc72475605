/*
 * Base view holder for form rows in a RecyclerView: it sizes each row from the adapter's mode and
 * wires the shared navigation buttons to the adapter. Subclasses supply the four button views and
 * bindItem. bind records the item and makes this holder its answer-update callback, so answer
 * changes reach the adapter through answerUpdated with the current adapter position. When the
 * adapter's enabledFlag is set, updateNavigationButtons sets button state by row position, and
 * onClick sends each button to the matching adapter navigation call.
 */
package app.form.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.form.FormItem
import app.form.adapter.FormAdapter
import jj.R2
import callbacks.FormCallbacks

abstract class FormItemViewHolder(itemView: View, val adapter: FormAdapter) :
    RecyclerView.ViewHolder(itemView), FormCallbacks, View.OnClickListener {
    val titleText = itemView.findViewById<TextView>(R2.tvTitle)
    val icon = itemView.findViewById<ImageView>(R2.ivIcon)
    val rowContainer = itemView.findViewById<View>(R2.rlRow)
    val subtitleText = itemView.findViewById<TextView>(R2.tvSubTitle)
    val errorText = itemView.findViewById<TextView>(R2.tvError)
    val divider = itemView.findViewById<View>(R2.divider)
    /**
     * Set by bind and null until the first bind.
     */
    var formItem: FormItem<*>? = null
    abstract val addButton: View?
    abstract val editButton: View?
    abstract val removeButton: View?
    abstract val infoButton: View?

    fun bind(formItem: FormItem<*>) {
        this.formItem = formItem
        // Each bind replaces the item's callback with this holder.
        formItem.answerUpdateCallback = this
    }

    abstract fun bindItem(formItem: FormItem<*>)
    abstract fun clearState()
    open fun onReset() {}
    open fun onShow() {}
    open fun onHide() {}
    open fun onDeleteRequested() {}
    override fun answerUpdated() {
        // The adapter reads the item's answer itself; the empty string passed here is unused.
        adapter.onAnswerUpdated(adapterPosition, "")
    }

    open fun onEditRequested() {}
    override fun onClick(v: View?) {
        if (v == null) return
        // Buttons are matched by view id in this order, so the first match wins if two share an
        // id, and a click with no match does nothing.
        if (v.id == addButton?.id) {
            onDeleteRequested()
            adapter.onNextPressed(adapterPosition)
        } else if (v.id == editButton?.id) {
            adapter.onPreviousPressed(adapterPosition)
        } else if (v.id == removeButton?.id) {
            onEditRequested()
            adapter.onItemSelected(adapterPosition)
        }
    }

    fun updateNavigationButtons() {
        // With enabledFlag off only infoButton is hidden, and the other buttons keep whatever
        // state and listeners they had before.
        if (!adapter.enabledFlag) infoButton?.visibility = View.GONE
        if (adapter.enabledFlag) {
            // While the holder is unbound, adapterPosition is -1 (NO_POSITION), which takes the
            // else branch and enables editButton.
            if (adapterPosition == 0) {
                editButton?.isEnabled = false
            } else {
                editButton?.isEnabled = true
                editButton?.setOnClickListener(this)
            }
        }
        if (adapter.enabledFlag) {
            // For example, with 5 form items, position 4 shows removeButton and hides addButton,
            // and positions 0 to 3 do the reverse.
            if (adapterPosition == adapter.formItems.size - 1) {
                removeButton?.visibility = View.VISIBLE
                addButton?.visibility = View.GONE
                removeButton?.setOnClickListener(this)
            } else {
                removeButton?.visibility = View.GONE
                addButton?.visibility = View.VISIBLE
                addButton?.setOnClickListener(this)
            }
        }
    }

    open fun onRelease() {}

    init {
        // Mode 2 wraps each row to its content; other modes stretch it to the parent.
        if (adapter.mode == 2) {
            // The cast requires itemView to already have layout params, as when it is inflated
            // with a parent; if they are null, construction throws here.
            val layoutParams = itemView.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = layoutParams
        } else {
            val layoutParams = itemView.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.layoutParams = layoutParams
        }
    }
}
