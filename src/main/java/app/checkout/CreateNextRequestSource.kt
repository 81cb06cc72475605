/*
 * Produces a MoveToFragment event for the view model's current fragment tag, which is read each
 * time it is invoked.
 */
package app.checkout

import app.job.model.NewJobEvent
import app.job.model.NewJobEvent.MoveToFragment

class CreateNextRequestSource(private val viewModel: NewJobViewModel) : () -> NewJobEvent {

    override operator fun invoke(): NewJobEvent = MoveToFragment(viewModel.currentFragmentTag)
}
