/*
 * Shows a note's selected photos in a RecyclerView, followed by one trailing add-photo cell, and
 * routes taps back through NotesImageListener. The photo list is held by reference and changed in
 * place by replacePhoto. The last position is always the add cell, so the view type, binding and
 * the show/hide toggles all key on itemCount - 1. Photo cells report edit and delete by adapter
 * position, and an image tap passes the path and its ImageView.
 */
package app.notes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.image3.SelectedImageAttachment
import app.resids.NoteBindingIds
import app.resids.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.signature.ObjectKey
import databinding.ItemNoteAddPhotoBinding
import databinding.ItemNotePhotoBinding

class NotesPhotoAdapter(
  private val photoPaths: MutableList<SelectedImageAttachment>,
  private val requestManager: RequestManager,
  private val notesImageListener: NotesImageListener,
  private val editable: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var showAddButton = true

  // One extra item at the end holds the add-photo button
  override fun getItemCount() = photoPaths.size + 1

  /**
   * Type 1 is the add cell and type 0 is a photo: with 3 photos itemCount is 4, so position 3 gets
   * type 1 and positions 0 to 2 get type 0.
   */
  override fun getItemViewType(position: Int) = if (position == itemCount - 1) 1 else 0

  /**
   * The add cell stays in the list and only its button is hidden, so positions and item count do
   * not change; the rebind picks up the new flag.
   */
  fun hideAddButton() {
    showAddButton = false
    notifyItemChanged(itemCount - 1)
  }

  fun showAddButton() {
    showAddButton = true
    notifyItemChanged(itemCount - 1)
  }

  /**
   * The position must index an existing photo; the add cell's position is one past the end of the
   * list.
   */
  fun replacePhoto(position: Int, image: SelectedImageAttachment) {
    photoPaths[position] = image
    notifyItemChanged(position)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The casts rely on getItemViewType using the same last-position test, so the holder created
    // for the last position is an AddPhotoViewHolder.
    if (position == itemCount - 1) {
      (holder as AddPhotoViewHolder).bindAddButton()
    } else {
      (holder as PhotoViewHolder).bindPhoto(photoPaths[position].filePath)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == 0) {
      val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), NoteBindingIds.item_note_photo, parent, false) as ItemNotePhotoBinding
      PhotoViewHolder(binding, requestManager, notesImageListener)
    } else {
      val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), NoteBindingIds.item_note_add_photo, parent, false) as ItemNoteAddPhotoBinding
      AddPhotoViewHolder(binding, notesImageListener)
    }
  }

  inner class PhotoViewHolder(
    private val binding: ItemNotePhotoBinding,
    private val requestManager: RequestManager,
    private val notesImageListener: NotesImageListener
  ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    fun bindPhoto(path: String) {
      // Using the path as the transition name gives each image a distinct name for shared-element
      // transitions from the tapped ImageView.
      ViewCompat.setTransitionName(binding.image, path)
      requestManager.load(path)
        .signature(ObjectKey(System.currentTimeMillis().toString()))
        .into(binding.image)
      binding.delete.setOnClickListener(this)
      binding.image.setOnClickListener {
        notesImageListener.onPhotoClick(path, binding.image)
      }
      // When not editable, the edit button is hidden and never gets the click listener, leaving
      // only delete and image taps.
      if(!editable) {
        binding.edit.visibility = View.GONE
      } else {
        binding.edit.visibility = View.VISIBLE
        binding.edit.setOnClickListener(this)
      }

    }

    /**
     * Edit and delete share this listener and are told apart by view id; the position is read at
     * click time, not at bind time.
     */
    override fun onClick(view: View?) {
      when {
        view?.id == R.id.edit -> {
          notesImageListener.onEditPhoto(adapterPosition)
        }
        view?.id == R.id.delete -> {
          notesImageListener.onPhotoDeleted(adapterPosition)
        }
      }
    }
  }

  inner class AddPhotoViewHolder(
    private val binding: ItemNoteAddPhotoBinding,
    private val notesImageListener: NotesImageListener
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bindAddButton() {
      // The flag is read only at bind time, which is why hideAddButton and showAddButton call
      // notifyItemChanged on the last position.
      binding.imgAddImg.visibility = if (showAddButton) View.VISIBLE else View.GONE
      binding.imgAddImg.setOnClickListener {
        notesImageListener.onAddPhotoClicked()
      }
    }
  }

  interface NotesImageListener {
    fun onPhotoDeleted(position: Int)
    fun onAddPhotoClicked()
    fun onEditPhoto(position: Int)
    fun onPhotoClick(path: String, image: ImageView)
  }

  companion object
}
