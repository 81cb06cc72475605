package app.reminder

/** How a stored reminder's list of values is joined. */
enum class ListSeparator {
    COMMA_SEPARATED_STRING
}
