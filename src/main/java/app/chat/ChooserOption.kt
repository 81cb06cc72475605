/*
 * Values a chooser sheet passes to its ImageChooserListener to say which row the user tapped.
 */
package app.chat

enum class ChooserOption {
  TAKE_PICTURE,
  PICTURE_FROM_GALLERY,
  RECORD_VIDEO,
  VIDEO_FROM_GALLERY,

  SCAN
}
