package app.notes2

import android.net.Uri
import java.io.File
import model.attachment.AttachmentType

/**
 * A file picked for a new note: where it is, its name, size and kind, and what the user may do
 * with it.
 */
data class Attachment(
    val fileName: String,
    val fileUri: Uri,
    val size: Long,
    val fileType: AttachmentType,
    val isAllowedToDelete: Boolean,
    val isFromGallery: Boolean,
    var isAllowedToBeEdited: Boolean = true,
) {
    /** A processed file (a compressed or copied one) rebuilt from its kind and its new place. */
    constructor(type: AttachmentType, fileUri: Uri, isAllowedToBeEdited: Boolean, isAllowedToDelete: Boolean) : this(
        fileUri.lastPathSegment.orEmpty(),
        fileUri,
        fileUri.path?.let { File(it).length() } ?: 0L,
        type,
        isAllowedToDelete,
        false,
        isAllowedToBeEdited,
    )

    val type: AttachmentType
        get() = fileType

    val fileSize: Long
        get() = size
}
