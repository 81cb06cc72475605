/*
 * Forwards a possibly null Uri to viewModel.uneditedImageFileUri, and a null value passes through
 * unchanged.
 */
package zuper.features.asset.actions

import android.net.Uri
import viewmodels.AssetActionsViewModel

internal class AssetActionsUneditedImageRef(private val viewModel: AssetActionsViewModel) :
  Function1<Uri?, Unit> {
  override fun invoke(uri: Uri?) = viewModel.uneditedImageFileUri(uri)
}
