package snackbar

/** How a snackbar looks: the default colours, or the error colours. */
enum class SnackbarStyle {
    DEFAULT,
    ERROR
}
