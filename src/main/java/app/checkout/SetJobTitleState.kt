/*
 * Reducer that sets the job title on the baseState captured at construction, so the state passed
 * to invoke is not used.
 */
package app.checkout

import app.job.model.NewJobViewState

class SetJobTitleState(private val baseState: NewJobViewState, private val value: String) : Function1<NewJobViewState, NewJobViewState> {
    override fun invoke(it: NewJobViewState): NewJobViewState {
        return baseState.copy(
            jobDetailsState = baseState.jobDetailsState.copy(
                jobTitle = value
            )
        );
    }
}
