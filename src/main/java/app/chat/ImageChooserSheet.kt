/*
 * Bottom sheet offering camera and gallery rows for images, or record and choose rows for videos.
 * Create it through newInstance, which stores the BottomSheetType in the arguments. onViewCreated
 * reads that type back to decide which rows to reveal, then routes every row's clicks to onClick.
 * onClick maps the clicked view id to a ChooserOption and dismisses the sheet before reporting it.
 * The report goes to the listener set by setImageChooserListener, or to the host activity if no
 * listener is set. The listener is dropped on detach, so it has to be set again for each
 * attachment.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.databinding.SheetImageChooserBinding
import app.includes.ClickIds
import ui.base.BaseBottomSheetDialog

class ImageChooserSheet : BaseBottomSheetDialog(), View.OnClickListener {

  private lateinit var binding: SheetImageChooserBinding
  private var imageChooserListener: ImageChooserListener? = null

  override fun prepareDialog() {

  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = SheetImageChooserBinding.inflate(inflater, null, false)
    return binding.root
  }

  /**
   * An explicit listener takes priority over the host activity in onClick. If neither exists, or
   * the activity does not implement ImageChooserListener, a tap only dismisses the sheet.
   */
  internal fun setImageChooserListener(imageChooserListener: ImageChooserListener) {
    this.imageChooserListener = imageChooserListener
  }

  override fun onClick(v: View) {

    val action = v.id
    // Each branch dismisses first and then reports the option. A view id that matches none of the
    // four ClickIds reports nothing and leaves the sheet open.
    if (action == ClickIds.takePicture) {
      dismiss()
      if (imageChooserListener != null) {
        imageChooserListener!!.onChooserOptionSelected(ChooserOption.TAKE_PICTURE)
      } else if (activity is ImageChooserListener) {
        (activity as ImageChooserListener).onChooserOptionSelected(ChooserOption.TAKE_PICTURE)
      }
    } else if (action == ClickIds.pickFromGallery) {
      dismiss()
      if (imageChooserListener != null) {
        imageChooserListener!!.onChooserOptionSelected(ChooserOption.PICTURE_FROM_GALLERY)
      } else if (activity is ImageChooserListener) {
        (activity as ImageChooserListener).onChooserOptionSelected(ChooserOption.PICTURE_FROM_GALLERY)
      }
    } else if (action == ClickIds.recordVideo) {
      dismiss()
      if (imageChooserListener != null) {
        imageChooserListener!!.onChooserOptionSelected(ChooserOption.RECORD_VIDEO)
      } else if (activity is ImageChooserListener) {
        (activity as ImageChooserListener).onChooserOptionSelected(ChooserOption.RECORD_VIDEO)
      }
    } else if (action == ClickIds.chooseVideo) {
      dismiss()
      if (imageChooserListener != null) {
        imageChooserListener!!.onChooserOptionSelected(ChooserOption.VIDEO_FROM_GALLERY)
      } else if (activity is ImageChooserListener) {
        (activity as ImageChooserListener).onChooserOptionSelected(ChooserOption.VIDEO_FROM_GALLERY)
      }
    }
  }

  /**
   * Clearing the reference here means a detached sheet holds no caller. Later taps fall back to
   * the activity check.
   */
  override fun onDetach() {
    super.onDetach()
    imageChooserListener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Rows start hidden unless the layout shows them, and only the pair for the given type is made
    // visible. Missing arguments give null, which changes nothing.
    val sheetType: BottomSheetType? = this.arguments?.getSerializable("BOTTOM_SHEET_TYPE") as BottomSheetType?
    when (sheetType) {
      BottomSheetType.ImageBottomSheet -> {
        binding.layoutCamera.visibility = View.VISIBLE
        binding.layoutGallery.visibility = View.VISIBLE
      }
      BottomSheetType.VideoBottomSheet -> {
        binding.layoutTakeVideo.visibility = View.VISIBLE
        binding.layoutChooseVideo.visibility = View.VISIBLE
      }
      null -> {
      }
    }

    binding.layoutCamera.setOnClickListener(this)
    binding.layoutGallery.setOnClickListener(this)
    binding.layoutTakeVideo.setOnClickListener(this)
    binding.layoutChooseVideo.setOnClickListener(this)
  }

  companion object {

    /**
     * The key used here must match the one read in onViewCreated, or the sheet shows no rows.
     */
    fun newInstance(bottomSheetPickerType: BottomSheetType): ImageChooserSheet {
      val chooserSheetDialog = ImageChooserSheet()
      val args = Bundle()
      args.putSerializable("BOTTOM_SHEET_TYPE", bottomSheetPickerType)
      chooserSheetDialog.arguments = args
      return chooserSheetDialog
    }
  }
}
