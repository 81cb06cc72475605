/*
 * Shows a bottom sheet with three attachment sources and reports the one tapped to the host
 * activity. onCreateView inflates the binding, and onViewCreated routes taps on the gallery,
 * camera and scan views to onClick. onClick maps the view id to a ChooserOption and passes it to
 * selectAttachmentSource, which forwards it to the activity and closes the sheet.
 */
package app.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.ChooserOption
import app.chat.ImageChooserListener
import app.databinding.AttachmentPickerBinding
import app.resids.R
import ui.base.BaseBottomSheetDialog

class AttachmentSourceDialog : BaseBottomSheetDialog(), View.OnClickListener {

    private lateinit var binding: AttachmentPickerBinding

    override fun prepareDialog() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = AttachmentPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.gallery.setOnClickListener(this)
        binding.camera.setOnClickListener(this)
        binding.scan.setOnClickListener(this)
    }

    private fun selectAttachmentSource(option: ChooserOption) {
        // If the host activity does not implement ImageChooserListener, the as? cast yields null.
        // The choice is then dropped, but the sheet still dismisses.
        val listener = requireActivity() as? ImageChooserListener
        listener?.onChooserOptionSelected(option)
        dismiss()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.gallery -> selectAttachmentSource(ChooserOption.PICTURE_FROM_GALLERY)
            R.id.camera -> selectAttachmentSource(ChooserOption.TAKE_PICTURE)
            R.id.scan -> selectAttachmentSource(ChooserOption.SCAN)
        }
    }

}
