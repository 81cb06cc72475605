/*
 * Shows one attached file for a form item: with a non-empty answer it treats the answer as a URL,
 * shows a preview with a delete button, and hides the hint text and pick button; otherwise it
 * shows the hint and the pick button. bindItem picks between these two states. onClick sends taps
 * on pick and preview to the adapter's callback. Delete clears the answer and switches back to the
 * empty state in place. If no item is bound, both state methods treat the field as editable.
 */
package app.form.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.form.FormItem
import app.form.PhotoField
import app.form.adapter.FormAdapter
import app.form.res.R
import form.FormTextUtils

/**
 * The superclass gets the root view of itemView, while the view lookups below search itemView
 * itself.
 */
class FilePickerViewHolder(
    private val itemView: View,
    private val adapterB: FormAdapter
) : FormItemViewHolder(itemView.rootView, adapterB) {
    private val pickFileButton = itemView.findViewById<ImageButton>(R.id.button_pick_file)
    private val deleteButton = itemView.findViewById<View>(R.id.button_delete)
    private val fileImage=itemView.findViewById<ImageView>(R.id.image_file)
    private val image=itemView.findViewById<ImageView>(R.id.image)
    private val imageFrame=itemView.findViewById<FrameLayout>(R.id.layout_image_frame)

    /**
     * All four views send clicks to this holder, and onClick tells them apart by view id.
     */
    init {
        pickFileButton.setOnClickListener(this)
        fileImage.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
        image.setOnClickListener(this)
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
        // The cast throws ClassCastException if any item other than a PhotoField is bound here.
        formItem as PhotoField
        pickFileButton.visibility = if (formItem.isEditable) View.VISIBLE else View.GONE
        // An empty string is handled like null and leads to the empty state.
        if(!formItem.answer.isNullOrEmpty()) {
            showImage(formItem.answer!!)
        } else {
            answerText.hint=formItem.hint
            showEmptyState()
        }
    }

    override fun clearState() {

    }
    private  fun showEmptyState(){
        val editable=formItem?.isEditable ?:true
        answerText.visibility=View.VISIBLE
        pickFileButton.visibility=if(editable)View.VISIBLE else View.GONE
        imageFrame.visibility=View.GONE
        deleteButton.visibility=View.GONE

    }

    private fun showImage(url: String) {
        answerText.visibility=View.GONE
        pickFileButton.visibility=View.GONE
        imageFrame.visibility=View.VISIBLE
        val ext=FormTextUtils.getMimeType(adapter.context,url)
        // kind 1 is previewed in the large image view, anything else in the file icon view
        when(FormTextUtils.getMimeCategory(ext)){
            1->{
                // formItem!! throws if nothing is bound. If the listener is null, no thumbnail
                // loads, but the views still switch.
                adapter.listener?.loadThumbnail(url, formItem!!, image);
                image.visibility=View.VISIBLE
                fileImage.visibility=View.GONE
            }
            else->{
                adapter.listener?.loadThumbnail(url, formItem!!, fileImage);
                image.visibility=View.GONE
                fileImage.visibility=View.VISIBLE
            }
        }
        // Only editable items get a delete button, so a read-only answer cannot be cleared from
        // here.
        deleteButton.visibility=if(formItem?.isEditable ?:true)View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val id=v?.id
        // Each branch reads the item at adapterPosition from the adapter's list, not from
        // formItem.
        if(id==R.id.button_pick_file){
            adapter.callback?.onPickFileClick(adapterPosition, adapter.formItems[adapterPosition])
        }
        else if (id==R.id.image_file){
            val url=adapter.formItems[adapterPosition].answer
            // A null answer sends no view callback.
            url?.let { adapter.callback?.onViewFileClick(adapterPosition, adapter.formItems[adapterPosition],it) }
        }
        else if(id==R.id.image){
            val url=adapter.formItems[adapterPosition].answer
            url?.let { adapter.callback?.onViewFileClick(adapterPosition, adapter.formItems[adapterPosition],it) }
        }
        else if(id==R.id.button_delete){
            // The answer is cleared and the views are reset directly, without rebinding through
            // the adapter.
            adapter.formItems[adapterPosition].setAnswer(null)
            answerText.hint=adapter.formItems[adapterPosition].hint
            showEmptyState()
        }
    }

}
