package form

/** Result of validating a single FormItem. */
data class FormItemValidationResult(
	val isValid: Boolean,
	val errorMessage: String?
)
