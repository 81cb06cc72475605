package model.attachment

/**
 * Kinds of attachment, one constant per supported media or content type.
 */
enum class AttachmentType {
    IMAGE,
    AUDIO,
    VIDEO,
    DOCUMENT,
    SCAN,
    TEXT
}
