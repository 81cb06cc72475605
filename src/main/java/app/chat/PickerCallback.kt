/*
 * Single callback that reports which AttachmentType was picked.
 */
package app.chat

interface PickerCallback {
  fun onAttachmentPicked(attachmentType: AttachmentType)
}
