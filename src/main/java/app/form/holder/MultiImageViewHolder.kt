/*
 * Shows a horizontal strip of images for a form item whose answer is a comma-separated URL list.
 * bindItem splits the answer into selectedUrls, which then mirrors the answer while the holder is
 * bound. showImages inflates one row per URL, each with its own view, edit and delete handlers.
 * Delete removes that URL, writes the shortened list back to the item's answer and drops the row.
 * Picking more images goes through onClick, which checks the count against the item's limit before
 * asking the callback to add.
 */
package app.form.holder

import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.form.FormItem
import app.form.CounterField
import app.form.adapter.FormAdapter
import app.form.res.R

open class MultiImageViewHolder(
    private val itemView: View,
    private val adapterB: FormAdapter
) : FormItemViewHolder(itemView.rootView, adapterB) {

    private val pickImageButton: ImageButton = itemView.findViewById(R.id.button_pick_image)
    private val pickImageSmallButton: ImageButton = itemView.findViewById(R.id.button_pick_image_small)
    val scrollView: HorizontalScrollView = itemView.findViewById(R.id.scrollview_images)
    val imagesLayout: LinearLayout = itemView.findViewById(R.id.layout_images)
    private val horizontalLayout: LinearLayout = itemView.findViewById(R.id.layout_horizontal)
    private val answerText:TextView = itemView.findViewById(R.id.text_answer)

    /**
     * Working copy of the answer's URLs. It is cleared on every bind and written back to the item
     * after each delete.
     */
    val selectedUrls = ArrayList<String>()

    init {
        pickImageButton.setOnClickListener(this)
        pickImageSmallButton.setOnClickListener(this)
        // Both layouts must already have a LayoutTransition; the !! throws NullPointerException
        // otherwise.
        imagesLayout.layoutTransition!!.enableTransitionType(LayoutTransition.CHANGING)
        horizontalLayout.layoutTransition!!.enableTransitionType(LayoutTransition.CHANGING)
    }

    override val addButton: View
        get() = itemView.findViewById(R.id.addButton)
    override val editButton: View
        get() = itemView.findViewById(R.id.editButton)
    override val removeButton: View
        get() = itemView.findViewById(R.id.removeButton)
    override val infoButton: View
        get() = itemView.findViewById(R.id.infoButton)

    override fun bindItem(formItem: FormItem<*>) {
        // The cast throws ClassCastException unless the item is a CounterField, whose value is
        // later used as the image limit.
        formItem as CounterField
        answerText.hint=formItem.hint
        selectedUrls.clear()
        // Blank answers, such as "  ", are treated as empty, unlike the single-image holders,
        // which only check for empty.
        if(!formItem.answer.isNullOrBlank()) {
            // the answer holds the image URLs separated by commas
            formItem.answer?.split(",")?.forEach { selectedUrls.add(it) }
            showImages(formItem)
        } else
            showEmptyState()
    }

    override fun clearState() {

    }

    private fun showEmptyState() {
        val editable=formItem?.isEditable ?:true
        answerText.visibility=View.VISIBLE
        pickImageSmallButton.visibility=if(editable)View.VISIBLE else View.GONE
        // The empty state offers only the small pick button; the large one is used once images
        // exist.
        pickImageButton.visibility=View.GONE
        imagesLayout.visibility=View.GONE
    }

    private fun showImages(formItem: CounterField) {
        val editable = formItem.isEditable
        answerText.visibility=View.GONE
        pickImageSmallButton.visibility=View.GONE
        pickImageButton.visibility=if(editable)View.VISIBLE else View.GONE
        imagesLayout.visibility=View.VISIBLE
        // Old rows are removed first so a rebind does not add duplicate rows.
        imagesLayout.removeAllViews()
        selectedUrls.forEach {
            var view=LayoutInflater.from(itemView.context).inflate(R.layout.row_form_image,null,false)
            val image=view.findViewById<ImageView>(R.id.image)
            val deleteButton=view.findViewById<ImageView>(R.id.button_delete)
            val editButton=view.findViewById<ImageView>(R.id.button_edit)
            deleteButton.isEnabled=editable
            editButton.isEnabled= adapter.readOnly && editable
            deleteButton.visibility=if(editable)View.VISIBLE else View.INVISIBLE
            editButton.visibility=if(adapter.readOnly && editable)View.VISIBLE else View.INVISIBLE
            // The click parameter is named _, so it here still refers to this row's URL.
            editButton.setOnClickListener {_->
                adapter.callback?.onEditImageClick(
                    adapterPosition,
                    adapter.formItems[adapterPosition],
                    it
                )
            }
            // For example, with "a.jpg,b.jpg", deleting a.jpg sets the answer to "b.jpg", and
            // deleting b.jpg then sets it to null and shows the empty state. remove drops the
            // first equal URL, so duplicates lose one entry per tap.
            deleteButton.setOnClickListener { _ ->
                selectedUrls.remove(it)
                editButton.visibility=View.GONE
                if (selectedUrls.isEmpty()) {
                    adapter.formItems[adapterPosition].setAnswer(null)
                    showEmptyState()
                } else {
                    adapter.formItems[adapterPosition].setAnswer(
                        selectedUrls.joinToString(",")
                    )
                }
                // Only this row is removed; the other rows and their handlers stay as they are.
                imagesLayout.removeView(view)
            }
            image.setOnClickListener { _ ->
                adapter.callback?.onViewImageClick(
                    adapterPosition,
                    adapter.formItems[adapterPosition],
                    it
                )
            }
            imagesLayout.addView(view)
            // The row is added before loading, so the image view is already attached when the
            // listener fills it.
            adapter.listener?.loadImage(it, formItem, image);
        }
        try {
            // The scroll is delayed 500 ms so the newly added rows have been laid out, leaving the
            // newest image visible at the right end.
            horizontalLayout.postDelayed(
                Runnable { scrollView.fullScroll(View.FOCUS_RIGHT) },
                500
            )
        }catch (ignore:Exception){}
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if(v?.id==R.id.button_pick_image || v?.id==R.id.button_pick_image_small){
            // For example, with a limit value of 3, two images lead to onAddImageClick, while
            // three lead to onImageLimitReached. The cast throws if formItem is null or of another
            // type.
            if (selectedUrls.size < (formItem as CounterField).value)
                adapter.callback?.onAddImageClick(adapterPosition, adapter.formItems[adapterPosition])
            else
                adapter.callback?.onImageLimitReached(adapterPosition, adapter.formItems[adapterPosition])
        }
    }
}
