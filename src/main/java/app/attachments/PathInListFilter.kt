/*
 * Matches an attachment whose URI path appears in the given list; a URI with no path throws.
 */
package app.attachments

import app.notes2.Attachment

internal class PathInListFilter(requireNotNull: List<String?>) : (Attachment) -> Boolean {
    @JvmField
    val paths: List<String?> = requireNotNull

    override fun invoke(attachment: Attachment): Boolean {
        return paths.contains(attachment.fileUri.path!!)
    }
}
