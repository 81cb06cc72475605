/*
 * Wraps viewModel.showFileRenameDialog as a function value, passing the ItemAttachment to rename
 * unchanged.
 */
package zuper.features.asset.actions

import attachments.ItemAttachment
import viewmodels.AssetActionsViewModel

internal class AssetActionsFileRenameRef(private val viewModel: AssetActionsViewModel) : Function1<ItemAttachment, Unit> {
  override fun invoke(p1: ItemAttachment) = viewModel.showFileRenameDialog(p1)
}
