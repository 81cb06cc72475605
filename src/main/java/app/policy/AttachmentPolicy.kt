package app.policy

import com.google.gson.annotations.SerializedName

/**
 * Represents attachment restrictions for the company.
 *
 * @param compressImage Whether images should be compressed before upload
 * @param maxAttachmentSize The maximum size allowed per attachment in MB
 * @param maxNoOfAttachmentsInNote The maximum number of attachments allowed per note
 */
data class AttachmentPolicy(
    @SerializedName("compress_image") var compressImage: Boolean,
    @SerializedName("max_attachment_size") var maxAttachmentSize: Int,
    @SerializedName("max_no_of_attachments") var maxNoOfAttachmentsInNote: Int?
)
