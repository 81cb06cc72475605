/*
 * Reducer that selects the given index in the bottom indicator and uses the number of fragment
 * tags as the step count.
 */
package app.checkout

import app.job.model.NewJobViewState

class SelectRequestIndexState(private val index: Int, private val viewModel: NewJobViewModel) : (NewJobViewState) -> NewJobViewState {

    override operator fun invoke(securit: NewJobViewState) = securit.copy(
            bottomIndicatorState = securit.bottomIndicatorState.selectIndex(index, viewModel.fragmentTags.size)
    )
}
