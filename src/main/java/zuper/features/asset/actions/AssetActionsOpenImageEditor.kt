/*
 * Opens the image editor for an attachment: an image goes in by its URI, and anything else by the
 * URI's string form with a true flag.
 */
package zuper.features.asset.actions

import attachments.ItemAttachment
import zuper.features.shared.imageeditor.ImageEditorActivity

internal class AssetActionsOpenImageEditor(
  private val activity: AssetActionsActivity,
) : (ItemAttachment) -> Unit {
  override fun invoke(localAttachment: ItemAttachment) {
    val intent = if (localAttachment.isImage) {
      ImageEditorActivity.createIntent(activity, localAttachment.uri, localAttachment.name)
    } else {
      ImageEditorActivity.createIntentFromPath(
        activity,
        localAttachment.uri.toString(),
        true, localAttachment.name
      )
    }
    // Request code 333 marks this editor's result when it comes back to the activity's
    // onActivityResult.
    activity.startActivityForResult(intent, 333)
  }
}
