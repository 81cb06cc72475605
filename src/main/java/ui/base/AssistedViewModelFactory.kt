/*
 * Builds a view model of type VM from a given initial Mavericks state.
 */
package ui.base

import com.airbnb.mvrx.MavericksState

interface AssistedViewModelFactory<VM : BaseViewModel<S, *>, S : MavericksState> {
  fun createViewModel(state: S): VM
}
