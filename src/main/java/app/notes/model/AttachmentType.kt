package app.notes.model

/**
 * Attachment kinds, each paired with an upper-case type string.
 */
enum class AttachmentType(val type: String) {
    Text("TEXT"),
    Image("IMAGE"),
    Audio("AUDIO"),
    Video("VIDEO"),
    Document("DOCUMENT")
}
