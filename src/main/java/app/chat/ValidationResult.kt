package app.chat

/**
 * Data class holds validation status and message
 */
data class ValidationResult(
    val isValid: Boolean,
    val message: String?
)
