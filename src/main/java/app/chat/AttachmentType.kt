package app.chat

/**
 * Enum for Type of attachments that user can choose from Attachment Sheet
 */
enum class AttachmentType{
    /**
     * Each constant is delivered for both the icon and the label of its source in AttachmentSheet.
     */
    TAKE_PICTURE,
    RECORD_VIDEO,
    GALLERY,
    DOCUMENT,
    AUDIO,
    SCAN
}
