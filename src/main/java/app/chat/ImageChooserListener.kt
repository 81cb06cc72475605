/*
 * Receives the ChooserOption produced by a tap on a chooser sheet row.
 */
package app.chat

interface ImageChooserListener {
  fun onChooserOptionSelected(chooserOption: ChooserOption)
}
