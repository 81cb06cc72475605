/*
 * Forwards the tapped NoteType to the activity's onClickAttachmentOption and adds nothing of its
 * own.
 */
package zuper.features.asset.actions

import notes.NoteType

internal class AssetActionsAttachmentOptionRef(private val activity: AssetActionsActivity) :
  Function1<NoteType, Unit> {
  override fun invoke(p1: NoteType) {
    activity.onClickAttachmentOption(p1)
  }
}
