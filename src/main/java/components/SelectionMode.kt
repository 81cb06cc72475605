package components

/** Whether a picker takes one item or several. */
enum class SelectionMode {
    SINGLE,
    MULTIPLE
}
