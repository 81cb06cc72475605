package ui.base

import p6.MavericksState

/**
 * Looked up by ViewModelFactory for a view model class; builds the view model from its initial
 * state.
 */
interface AssistedViewModelFactory<VM : BaseViewModel<S, *>, S : MavericksState> {
  fun createViewModel(state: S): VM
}
