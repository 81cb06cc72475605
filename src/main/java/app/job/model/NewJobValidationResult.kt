package app.job.model

/**
 * Data class to hold the values related to validating the input for a new job.
 */
data class ValidationResult(
    val isValid: Boolean,
    val errorTypes: ValidationError? = null,
    val fragmentTag: String? = null
)
