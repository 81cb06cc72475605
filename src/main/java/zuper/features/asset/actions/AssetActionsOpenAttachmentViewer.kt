/*
 * Opens the attachment viewer with the attachment's name, passing the whole URI text when it is a
 * URL and only the URI's path otherwise.
 */
package zuper.features.asset.actions

import attachments.ItemAttachment
import extensions.isUrl
import navigation.NavigationDestination

internal class AssetActionsOpenAttachmentViewer(
  private val activity: AssetActionsActivity,
) : (ItemAttachment) -> Unit {
  override fun invoke(localAttachment: ItemAttachment) {
    activity.startActivity(
        activity.navigator.intentFor(
          NavigationDestination.AttachmentViewer(
            if (localAttachment.uri.toString().isUrl) {
              localAttachment.uri.toString()
            } else {
              // A non-URL URI must have a path, because the !! throws when the path is null.
              localAttachment.uri.path!!
            },
            localAttachment.name,
          ),
        ),
      )
  }
}
