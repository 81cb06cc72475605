/*
 * Selects which pair of picker rows ImageChooserSheet makes visible: the image rows or the video
 * rows.
 */
package app.chat

enum class BottomSheetType() {
  ImageBottomSheet,
  VideoBottomSheet
}
