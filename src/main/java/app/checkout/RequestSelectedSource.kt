/*
 * Event source that wraps a fixed validation result in a ValidationFailed event each time it runs.
 */
package app.checkout

import app.job.model.NewJobEvent
import app.job.model.NewJobEvent.ValidationFailed
import app.job.model.ValidationResult

class RequestSelectedSource(private val validationResult: ValidationResult) : () -> NewJobEvent {

    override operator fun invoke() = ValidationFailed(validationResult)
}
