/*
 * Reducer that stores the given job type string in the job details and leaves everything else as
 * passed in.
 */
package app.checkout

import app.job.model.NewJobViewState

class SetJobTypeState(private val value: String) : Function1<NewJobViewState, NewJobViewState> {
    override fun invoke(it: NewJobViewState): NewJobViewState {
        return it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                jobType = value
            )
        );
    }
}
