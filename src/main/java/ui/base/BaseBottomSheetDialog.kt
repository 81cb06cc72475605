/*
 * Base bottom sheet fragment that gives subclasses a hook before the dialog is built and sends
 * debounced clicks on either back id to onBackClicked.
 */
package ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.chat.DebouncedClickListener
import app.includes.ClickIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment(),
    DebouncedClickListener.OnDeBouncedClickListener {

    // region Properties

    lateinit var clickListener: DebouncedClickListener
        private set
    // endregion

    // region Functions
    @Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // prepareDialog runs before clickListener is assigned, so an override that reads
        // clickListener there throws an uninitialized-property error.
        prepareDialog()
        clickListener = DebouncedClickListener(500, this)
        return super.onCreateDialog(savedInstanceState)
    }

    open fun prepareDialog() {

    }

    open fun onBackClicked() {

    }

    override fun onDeBouncedClick(v: View) {
        if (v.id == ClickIds.back_button || v.id == ClickIds.back) {
            onBackClicked()
        }
    }
    // endregion
}
