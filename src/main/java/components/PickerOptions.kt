package components

/** Settings of the image picker started by [createPickerIntent]. */
class PickerOptions {
    var isFolderMode = false
    var folderTitle: String? = null
    var imageTitle: String? = null
    var isIncludeVideo = false
    var mode = PickerMode.MULTIPLE
    var returnMode = MediaFilter.ALL
    var isShowCamera = true
    var themeResId = 0
    var arrowColor = 0
    /** The most images a multiple pick hands back; 0 for no limit. */
    var limit = 0
}

fun PickerOptions(block: PickerOptions.() -> Unit): PickerOptions = PickerOptions().apply(block)
