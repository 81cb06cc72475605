/*
 * Holds the Mavericks state for writing a new note, with flags derived from the privacy choice,
 * the target and the attachment count when each state is built.
 */
package app.notes2

import android.net.Uri
import com.airbnb.mvrx.MavericksState

data class NewNoteViewState(
    val previewLceState: PreviewLceState = PreviewLceState(),
    val notePrivacyMenu: NotePrivacyMenu = NotePrivacyMenu.EVERYONE,
    val allowNotifyOthers: Boolean = false,
    val localAttachments: List<Attachment> = emptyList(),
    val uneditedImageFileUri: Uri? = null,
    val newNoteModuleType: NoteTarget? = null,
    val mostRecentCoordinates: List<Double>? = null,
    val areImagesAllowedToBeEdited: Boolean = false,
    val maxNoOfAttachments: Int = 5,
) : MavericksState {
    /**
     * True only for EVERYONE privacy when the target is null or is not a Customer.
     */
    val isEveryoneNotePublishable: Boolean =
        (notePrivacyMenu == NotePrivacyMenu.EVERYONE) &&
                (newNoteModuleType !is NoteTarget.Customer)
    val isEveryoneAllowNotify: Boolean =
        (notePrivacyMenu == NotePrivacyMenu.EVERYONE) && allowNotifyOthers
    /**
     * With the default limit of 5, four attachments give true and five give false.
     */
    val canAddMoreAttachments: Boolean = localAttachments.size < maxNoOfAttachments
    val showAttachmentOptions: Boolean = canAddMoreAttachments
    val showPrivateOption: Boolean = newNoteModuleType != null
}
