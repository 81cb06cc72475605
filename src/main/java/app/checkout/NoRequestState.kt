/*
 * Event source that takes no input and always yields Dismiss.
 */
package app.checkout

import app.job.model.NewJobEvent
import app.job.model.NewJobEvent.Dismiss

object NoRequestState : () -> NewJobEvent {

    override operator fun invoke() = Dismiss
}
