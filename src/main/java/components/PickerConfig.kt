/*
 * Holds media picker settings as mutable fields with defaults. Of these, PickerLauncher reads only
 * mediaFilter and selectionMode.
 */
package components

/** Settings of the media picker started by [PickerLauncher]. */
class PickerConfig {
    var showToolbar = true
    var title: String? = null
    var subtitle: String? = null
    var showDone = true
    var selectionMode = SelectionMode.MULTIPLE
    var mediaFilter = MediaFilter.ALL
    var showCameraButton = true
    var style = 0
    var accentColor = 0
}

/**
 * Creates a config with the defaults and then applies block to it.
 */
fun PickerConfig(block: PickerConfig.() -> Unit): PickerConfig = PickerConfig().apply(block)
