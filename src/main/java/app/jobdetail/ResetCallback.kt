/*
 * Resets state shared through Ref boxes when the action fires: it marks the callback inactive,
 * zeroes the last highlight-reset click time, and empties the dialog's text field.
 */
package app.jobdetail

import app.chat.ActionCallback
import app.ui.binding2.FormDialogBinding
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.LongRef

private class ResetCallback(
  private val isActiveFromCallback: BooleanRef,
  private val lastHighlightResetClickTime: LongRef,
  private val dialogBinding: FormDialogBinding,
) : ActionCallback {
  override fun onAction() {
    isActiveFromCallback.element = false
    lastHighlightResetClickTime.element = 0L
    dialogBinding.editText.setText("")
  }
}
