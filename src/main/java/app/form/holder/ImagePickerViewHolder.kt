/*
 * Shows one image for a form item: a non-empty answer is loaded into the image view through the
 * adapter's listener and shown with delete and edit controls, while an empty answer shows the hint
 * and a pick button. bindItem chooses the state. onClick sends pick, view and edit taps to the
 * adapter's callback with the item at adapterPosition. Delete clears the answer and returns to the
 * empty state in place.
 */
package app.form.holder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.form.FormItem
import app.form.NumberField
import app.form.adapter.FormAdapter
import app.form.res.R

open class ImagePickerViewHolder(
    private val itemView: View,
    private val adapterB: FormAdapter
) : FormItemViewHolder(itemView.rootView, adapterB) {
    private val pickImageButton = itemView.findViewById<ImageButton>(R.id.button_pick_image)
    private val deleteButton = itemView.findViewById<View>(R.id.button_delete)
    private val editImageButton = itemView.findViewById<View>(R.id.button_edit)
    private val image = itemView.findViewById<ImageView>(R.id.image)

    /**
     * Every clickable view reports to this holder, and onClick dispatches on the view id.
     */
    init {
        pickImageButton.setOnClickListener(this)
        image.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
        editImageButton.setOnClickListener(this)
    }

    val answerText:TextView = itemView.findViewById(R.id.text_answer)


    override val addButton: View
        get() = itemView.findViewById(R.id.addButton)
    override val editButton: View
        get() = itemView.findViewById(R.id.editButton)
    override val removeButton: View
        get() = itemView.findViewById(R.id.removeButton)
    override val infoButton: View
        get() = itemView.findViewById(R.id.infoButton)

    override fun bindItem(formItem: FormItem<*>) {
        // The cast throws ClassCastException unless the bound item is a NumberField.
        formItem as NumberField
        pickImageButton.visibility = if (formItem.isEditable) View.VISIBLE else View.GONE
        if(!formItem.answer.isNullOrEmpty()) {
            // The load is requested before the views switch. With a null listener, the image view
            // is shown but nothing is loaded into it.
            adapter.listener?.loadImage(formItem.answer!!, formItem, image);
            showImageState()
        } else {
            answerText.hint=formItem.hint
            showEmptyState()
        }
    }

    override fun clearState() {

    }
    private  fun showEmptyState(){
        // Without a bound item the field counts as editable.
        val editable=formItem?.isEditable ?:true
        answerText.visibility=View.VISIBLE
        pickImageButton.visibility=if(editable)View.VISIBLE else View.GONE
        image.visibility=View.GONE
        deleteButton.visibility=View.GONE
        editImageButton.visibility=View.GONE
    }

    private fun showImageState() {
        answerText.visibility=View.GONE
        pickImageButton.visibility=View.GONE
        image.visibility=View.VISIBLE
        val editable=formItem?.isEditable ?:true
        deleteButton.visibility=if(editable)View.VISIBLE else View.GONE
        // The edit button needs both the adapter's readOnly flag and an editable item. For
        // example, readOnly false with an editable item hides it.
        editImageButton.visibility=if(adapter.readOnly && editable)View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val id=v?.id
        if(id==R.id.button_pick_image){
            adapter.callback?.onPickImageClick(adapterPosition, adapter.formItems[adapterPosition])
        }
        else if(id==R.id.image){
            val url=adapter.formItems[adapterPosition].answer
            url?.let { adapter.callback?.onViewImageClick(adapterPosition, adapter.formItems[adapterPosition],it) }
        }
        else if(id==R.id.button_delete){
            // Setting null, not an empty string, makes a later bind take the empty branch either
            // way, since isNullOrEmpty covers both.
            adapter.formItems[adapterPosition].setAnswer(null)
            answerText.hint=adapter.formItems[adapterPosition].hint
            showEmptyState()
        }
        else if(id==R.id.button_edit){
            // A null answer means no edit callback is sent.
            val url=adapter.formItems[adapterPosition].answer
            url?.let { adapter.callback?.onEditImageClick(adapterPosition, adapter.formItems[adapterPosition],it) }

        }
    }

}
