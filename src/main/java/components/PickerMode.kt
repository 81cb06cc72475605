package components

/** Whether the image picker takes one image or several. */
enum class PickerMode {
    SINGLE,
    MULTIPLE
}
