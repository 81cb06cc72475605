package app.policy

import app.common.ConnectivityChecker

/**
 * Determines whether image compression is enabled based on `CompanyPolicy`.
 *
 * @receiver CompanyPolicy The company policy containing attachment settings.
 * @return `true` if image compression is enabled or no attachment policy is set, `false` otherwise.
 */
fun CompanyPolicy.isCompressImage(): Boolean {
    // A missing policy enables compression, so only an explicit false disables it.
    return attachmentPolicy?.compressImage ?: true
}

/**
 * Retrieves the maximum allowed size for a single attachment from `CompanyPolicy`.
 *
 * @receiver CompanyPolicy The company policy containing attachment settings.
 * @return The maximum attachment size in bytes.
 */
fun CompanyPolicy.getMaxAttachmentSizeBytes(): Long {
    // Converts the configured megabytes to bytes, e.g. 5 becomes 5 × BYTES_PER_MB. The fallback is
    // already in bytes.
    return attachmentPolicy?.maxAttachmentSize?.toLong()?.times(ConnectivityChecker.BYTES_PER_MB)
        ?: 20971520L
}

/**
 * Retrieves the maximum allowed size for a single attachment from `CompanyPolicy`.
 *
 * @receiver CompanyPolicy The company policy containing attachment settings.
 * @return The configured maximum attachment size in MB, or 20 when no attachment policy is set.
 */
fun CompanyPolicy.getMaxAttachmentSize(): Long {
    // Returns the configured value unconverted, in MB, as is the fallback (20 MB, the same limit as
    // getMaxAttachmentSizeBytes's).
    return attachmentPolicy?.maxAttachmentSize?.toLong() ?: 20L
}
