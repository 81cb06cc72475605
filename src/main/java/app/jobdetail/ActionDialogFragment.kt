/*
 * Shows a bottom sheet with two buttons. A tap reports to the parent fragment through
 * DialogActionListener, and then the sheet closes. onCreateView inflates the binding before
 * onViewCreated attaches this class as the click listener for both buttons.
 */
package app.jobdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.ResourceIdsC
import app.ui.binding2.ActionDialogBinding
import ui.base.BaseBottomSheetDialog

class ActionDialogFragment : BaseBottomSheetDialog(), View.OnClickListener {

    private lateinit var binding: ActionDialogBinding

    override fun prepareDialog() {}

    /**
     * Both buttons share this handler. The parent gets a callback only if it implements
     * DialogActionListener. Any tap on either button still dismisses the sheet.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // The negative button maps to the secondary action and the positive button to the
            // primary action.
            ResourceIdsC.negativeButton -> {
                (parentFragment as? DialogActionListener)?.onSecondaryAction()
            }
            ResourceIdsC.positiveButton -> {
                (parentFragment as? DialogActionListener)?.onPrimaryAction()
            }
        }
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActionDialogBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on onCreateView having already set the binding.
        binding.negativeButton.setOnClickListener(this)
        binding.positiveButton.setOnClickListener(this)
    }
}
