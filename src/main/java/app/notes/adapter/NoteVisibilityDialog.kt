/*
 * Bottom-sheet dialog that lets the user make a note private, make it public or delete it, and
 * reports the choice with the job and note ids to a NoteVisibilityListener. newInstance packs the
 * current privacy flag and both ids into the arguments. onViewCreated reads them back, shows only
 * the visibility option that would change the current state, and attaches the click handler. A
 * click on any of the three cards dismisses the sheet, whether or not a callback was made.
 */
package app.notes.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding9.ProfileBinding
import app.res.ResourceIds
import ui.base.BaseBottomSheetDialog

/**
 * Dialog to determine note visibility status
 */
class NoteVisibilityDialog : BaseBottomSheetDialog(), View.OnClickListener {

    private lateinit var binding: ProfileBinding

    override fun prepareDialog() {
    }

    fun bindClickListeners() {
        binding.cardTwo.setOnClickListener(this)
        binding.cardThree.setOnClickListener(this)
        binding.cardOne.setOnClickListener(this)
    }

    override fun onClick(clickedView: View?) {
        val viewId = clickedView?.id
        when (viewId) {

            // Make note private
            ResourceIds.cardTwo -> {
                // The callback is made only when both ids are non-empty; otherwise the sheet just
                // closes. Because listener is lateinit, setListener must have been called before a
                // click with both ids reaches this point.
                if (!jobUid.isNullOrEmpty() && !noteUid.isNullOrEmpty()) {
                    listener.onVisibilityChosen(
                        jobUid!!,
                        noteUid!!,
                        NoteVisibilityAction.MAKE_PRIVATE
                    )
                }
                dismiss()
            }

            // Make note public
            ResourceIds.cardThree -> {
                if (!jobUid.isNullOrEmpty() && !noteUid.isNullOrEmpty()) {
                    listener.onVisibilityChosen(
                        jobUid!!,
                        noteUid!!,
                        NoteVisibilityAction.MAKE_PUBLIC
                    )
                }
                dismiss()
            }

            // Delete note
            ResourceIds.cardOne -> {
                if (!jobUid.isNullOrEmpty() && !noteUid.isNullOrEmpty()) {
                    listener.onVisibilityChosen(
                        jobUid!!,
                        noteUid!!,
                        NoteVisibilityAction.DELETE
                    )
                }
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileBinding.inflate(inflater, null, false)
        return binding.root
    }

    private var jobUid: String? = null
    private var noteUid: String? = null
    private lateinit var listener: NoteVisibilityListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(arguments != null) {
            val isPrivate = arguments?.getBoolean("PRIVATE_NOTE")
            // When the arguments lack the flag, it reads as false. A public note (false) shows
            // cardTwo and the header, while a private one shows cardThree and the footer. The
            // delete card is left as the layout declares it.
            if(isPrivate == false) {
                binding.cardTwo.isVisible = true
                binding.header.isVisible = true

            } else {
                binding.cardThree.isVisible = true
                binding.footer.isVisible = true

            }

            // Ids are read only when arguments exist; without arguments both stay null, and every
            // choice just dismisses the sheet.
            jobUid = arguments?.getString("JOB_UID")
            noteUid = arguments?.getString("NOTE_UID")
        }

        bindClickListeners()
    }

    /**
     * Bind a reference to the dialog action handler
     */
    fun setListener(visibilityListener: NoteVisibilityListener) {
        this.listener = visibilityListener
    }

    companion object {
        fun newInstance(jobUid: String, noteUid: String, isPrivate: Boolean): NoteVisibilityDialog {
            val dialog = NoteVisibilityDialog()
            val bundle = Bundle()
            bundle.putBoolean("PRIVATE_NOTE", isPrivate)
            bundle.putString("JOB_UID", jobUid)
            bundle.putString("NOTE_UID", noteUid)
            dialog.arguments = bundle
            return dialog
        }
    }

}
