package app.policy

import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Object representing the Company Policy details.
 * Contains configuration objects like [AttachmentPolicy].
 *
 * @property attachmentPolicy The attachment configuration limits.
 */
data class CompanyPolicy(
    @SerializedName("attachments") val attachmentPolicy: AttachmentPolicy?
) {
    /**
     * This empty companion lets extensions be declared on CompanyPolicy.Companion.
     */
    companion object
}
