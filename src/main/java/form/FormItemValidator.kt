package form

import app.form.FormItem

/** Validates a single FormItem. */
interface FormItemValidator {
	/**
	 * errorMessage is nullable, so callers must handle a missing message on any result.
	 */
	fun validate(formItem: FormItem<*>): FormItemValidationResult
}
