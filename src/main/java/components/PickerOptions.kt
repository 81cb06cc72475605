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
}

fun PickerOptions(block: PickerOptions.() -> Unit): PickerOptions = PickerOptions().apply(block)
