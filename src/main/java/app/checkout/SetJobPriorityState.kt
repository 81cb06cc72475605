/*
 * Reducer that stores the given priority string in the job details and copies the rest of the
 * incoming state.
 */
package app.checkout

import app.job.model.NewJobViewState

class SetJobPriorityState(private val value: String) : Function1<NewJobViewState, NewJobViewState> {
    override fun invoke(it: NewJobViewState): NewJobViewState {
        return it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                jobPriority = value
            )
        );
    }
}
