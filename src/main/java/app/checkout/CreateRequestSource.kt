/*
 * Emits MoveToFragment with the fragment tag current at call time; its code matches
 * CreateNextRequestSource.
 */
package app.checkout

import app.job.model.NewJobEvent
import app.job.model.NewJobEvent.MoveToFragment

class CreateRequestSource(private val viewModel: NewJobViewModel) : () -> NewJobEvent {
    override operator fun invoke(): NewJobEvent = MoveToFragment(viewModel.currentFragmentTag)
}
