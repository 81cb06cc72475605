/*
 * Reducer that selects the indicator step after the given index and passes the fragment tag count
 * as the total, so index 2 selects step 3.
 */
package app.checkout

import app.job.model.NewJobViewState

class SelectNextRequestIndexState(private val index: Int, private val viewModel: NewJobViewModel) : (NewJobViewState) -> NewJobViewState {

    override operator fun invoke(securit: NewJobViewState) = securit.copy(
            bottomIndicatorState = securit.bottomIndicatorState.selectIndex(index + 1, viewModel.fragmentTags.size)
    )
}
