package app.attachments

import android.net.Uri
import app.image3.ImageCompressor
import app.notes2.Attachment
import java.io.File
import model.attachment.AttachmentType

/**
 * Transforms a list of attachments based on their type and origin.
 *
 * - Attachments that are not of type [AttachmentType.IMAGE] are kept unchanged.
 *
 * - Image attachments that do not require compression are kept unchanged.
 *
 * - For image attachments that require compression:
 *   - If the attachment is from the gallery, the image is compressed into a new file
 *   and a new deletable attachment pointing to the compressed file replaces it.
 *   - Otherwise the image file at its original location is compressed and overwritten.
 *
 * @param viewModel The view model providing the context for file resolution and compression.
 * @param attachments The list of attachments to be processed.
 * @return A new list of [Attachment] objects with the applied transformations.
 */
internal suspend fun processAttachments(
    viewModel: NewNoteViewModel,
    attachments: List<Attachment>
): List<Attachment> {
    // Attachments are handled one at a time and the output keeps the input order.
    val processedAttachments = ArrayList<Attachment>()
    for (attachment in attachments) {
        // Every image attachment must have a URI path, or this throws NullPointerException.
        if (attachment.fileType == AttachmentType.IMAGE &&
            ImageCompressor.isCompressionRequired(attachment.fileUri.path!!)
        ) {
            if (attachment.isFromGallery) {
                // compress image from a file in gallery into a new file
                val compressedImagePath = resolvePath(
                    context = viewModel.getContext(),
                    path = "/Field Notes/Media/Field Notes Images/.sent/.edited"
                )
                ImageCompressor.compressToNewFile(
                    context = viewModel.getContext(),
                    fileUri = Uri.fromFile(File(attachment.fileUri.path!!)),
                    resultFileUri = Uri.parse(compressedImagePath)
                )
                // Marked deletable and not from the gallery. DeleteTemporaryFiles can then remove
                // the compressed copy, and SyncAttachmentsAction will not treat it as a gallery
                // image.
                processedAttachments.add(
                    Attachment(
                        fileName = attachment.fileName,
                        fileUri = Uri.parse(compressedImagePath),
                        size = File(compressedImagePath).length(),
                        fileType = AttachmentType.IMAGE,
                        isAllowedToDelete = true,
                        isFromGallery = false
                    )
                )
            } else {
                // compress the image in place
                ImageCompressor.compressAndOverwrite(
                    context = viewModel.getContext(),
                    fileUri = Uri.fromFile(File(attachment.fileUri.path!!))
                )
                // The attachment is kept as is, so size still holds the value read before
                // compression.
                processedAttachments.add(attachment)
            }
        } else {
            processedAttachments.add(attachment)
        }
    }
    return processedAttachments
}
