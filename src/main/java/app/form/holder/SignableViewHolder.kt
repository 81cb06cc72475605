/*
 * Shows a signature field either as a prompt to sign or as a loaded signature image, choosing by
 * whether the NoteField's answer is empty. The prompt text, sign button, image and delete button
 * all send clicks to this holder's onClick, which dispatches by view id. Sign and image-view
 * requests go to the adapter callback. Delete clears the answer and switches back to the prompt
 * locally. Editability decides whether the sign and delete buttons appear.
 */
package app.form.holder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.form.FormItem
import app.form.NoteField
import app.form.adapter.FormAdapter

open class SignableViewHolder(private val itemView : View, private val adapterB: FormAdapter)
    : FormItemViewHolder(itemView.rootView, adapterB){

    private val signButton : ImageButton = itemView.findViewById(R.id.button_sign)
    private val deleteButton : View = itemView.findViewById(R.id.button_delete)
    private val imageView : ImageView = itemView.findViewById(R.id.image)
    private val answerText : TextView = itemView.findViewById(R.id.text_answer)
    private val signingForText : TextView = itemView.findViewById(R.id.text_signing_for)

    init {
        answerText.setOnClickListener(this)
        signButton.setOnClickListener(this)
        imageView.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
    }

    private fun showAnswerState(){
        // With no bound item the field is treated as editable, so the sign button is shown.
        val isEditable = formItem?.isEditable ?: true

        answerText.visibility = View.VISIBLE

        signButton.visibility = if(!isEditable){
            View.GONE
        }else{
            View.VISIBLE
        }

        signingForText.visibility = View.GONE
        imageView.visibility = View.GONE
        deleteButton.visibility = View.GONE

    }

    private fun showSignatureState(){
        answerText.visibility = View.GONE
        signButton.visibility = View.GONE
        signingForText.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE

        val isEditable = formItem?.isEditable ?: true

        deleteButton.visibility = if(isEditable){
            View.VISIBLE
        }else {
            View.GONE
        }

    }

    override fun clearState() {

    }

    public fun getAnswerText() : TextView {
        return answerText
    }

    override fun bindItem(formItem : FormItem<*>){

        // Smart-casts the item, so binding any other FormItem type throws ClassCastException.
        formItem as NoteField

        signButton.visibility = if(formItem.isEditable){
            View.VISIBLE
        }else{
            View.GONE
        }

        if(!formItem.text.isNullOrBlank()){
            signingForText.text = formItem.text
        }else{
            signingForText.text = ""
        }

        // A null or empty answer shows the prompt with the item's hint; any other answer is passed
        // to the listener to load into imageView.
        if(formItem.answer.isNullOrEmpty()){
            answerText.hint = formItem.hint
            showAnswerState()
        }else{
            adapter.listener?.loadImage(formItem.answer!!, formItem, imageView)
            showSignatureState()
        }

    }

    override val addButton: View get() {
        return itemView.findViewById(R.id.button_add)
    }

    override val editButton: View get() {
        return itemView.findViewById(R.id.button_edit)
    }

    override val removeButton: View get() {
        return itemView.findViewById(R.id.button_remove)
    }

    override val infoButton: View get() {
        return itemView.findViewById(R.id.button_info)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when {
            (view?.id == R.id.button_sign) || (view?.id == R.id.text_answer) -> {
                // The item is read from the adapter's list at the current adapterPosition rather
                // than from the item given to bindItem.
                this.adapter.callback?.onSignRequested(this.adapterPosition, this.adapter.formItems[this.adapterPosition])
            }
            view?.id == R.id.image -> {
                val currentItem = this.adapter.formItems[this.adapterPosition]
                // A null answer means there is no image to view, so the click does nothing.
                if(currentItem.answer != null){
                    adapter.callback?.onViewImageClick(this.adapterPosition, this.adapter.formItems[this.adapterPosition], currentItem.answer!!)
                }
            }
            view?.id == R.id.button_delete -> {

                val currentItem = this.adapter.formItems[this.adapterPosition]
                // Clearing the answer and restoring the prompt happens here directly, without the
                // adapter rebinding the row.
                currentItem.setAnswer(null)
                answerText.hint = currentItem.hint
                showAnswerState()

            }
        }
    }

}
