package app.chat

/**
 * Enum class to determine Snackbar Severity
 */
enum class Severity {SUCCESS, ERROR, INFO, WARNING, DEFAULT}
