/*
 * Wraps viewModel.removeAttachment as a function value, passing each Uri straight through.
 */
package zuper.features.asset.actions

import android.net.Uri
import viewmodels.AssetActionsViewModel

internal class AssetActionsRemoveAttachmentRef(private val viewModel: AssetActionsViewModel) :
  Function1<Uri, Unit> {
    override fun invoke(p1: Uri) = viewModel.removeAttachment(p1)
}
