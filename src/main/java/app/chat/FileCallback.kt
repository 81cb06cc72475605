/*
 * Callbacks that carry a file path for capture and pick results; each method has an empty default,
 * so implementers override only what they need.
 */
package app.chat

interface FileCallback {
  fun onPhotoTaken(filePath: String) {}
  fun onVideoRecorded(filePath: String) {}
  fun onImagePicked(filePath: String) {}
  fun onVideoPicked(filePath: String) {}
  fun onPickCancelled(filePath: String) {}
}
