/*
 * Bottom-sheet dialog that offers retry, upload-now and delete for a note upload, and reports the
 * choice to a NoteUploadActionListener. newInstance stores the title in the arguments.
 * onCreateView inflates the binding, and onViewCreated shows the title and attaches the click
 * handler, which has to happen after the binding exists. A click whose id matches one of the three
 * actions notifies the listener, if one is set, and dismisses the sheet.
 */
package app.notes.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding9.DetailBinding2
import app.res.ResourceIds
import ui.base.BaseBottomSheetDialog

class NoteUploadDialog : BaseBottomSheetDialog(), View.OnClickListener {

    private lateinit var binding: DetailBinding2

    override fun prepareDialog() {
    }

    /**
     * Notify listeners of the selected action
     */
    private fun notifyAction(action: NoteUploadAction) {
        // With no listener set, the choice is dropped but the sheet still closes.
        listener?.onActionSelected(action)
        dismiss()
    }

    fun bindClickListeners() {
        binding.cardTwo.setOnClickListener(this)
        binding.cardThree.setOnClickListener(this)
        binding.cardOne.setOnClickListener(this)
    }

    override fun onClick(clickedView: View?) {
        val viewId = clickedView?.id
        // Ids outside the three branches fall through with no callback and no dismissal.
        when (viewId) {

            // Retry note upload
            ResourceIds.retryUploadMethod -> {
                notifyAction(NoteUploadAction.RETRY)
            }

            // Upload note now
            ResourceIds.uploadOnRetryMethod -> {
                notifyAction(NoteUploadAction.UPLOAD_NOW)
            }

            // Delete note
            ResourceIds.cardOne -> {
                notifyAction(NoteUploadAction.DELETE)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without a parent, and the lateinit binding is assigned here, before
        // onViewCreated and bindClickListeners read it.
        binding = DetailBinding2.inflate(inflater, null, false)
        return binding.root
    }

    private var listener: NoteUploadActionListener? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // After the view is destroyed, setListener must be called again for later choices to be
        // delivered.
        listener = null // Release listener reference
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val title: String? = it.getString("TITLE")
            title?.let {
                binding.noteText.text = it
            }
        }

        bindClickListeners()
    }

    /**
     * Bind a reference to the dialog action handler
     */
    fun setListener(visibilityListener: NoteUploadActionListener) {
        this.listener = visibilityListener
    }

    companion object {
        fun newInstance(title: String): NoteUploadDialog {
            val dialog = NoteUploadDialog()
            val bundle = Bundle()
            bundle.putString("TITLE", title)
            dialog.arguments = bundle
            return dialog
        }
    }
}
