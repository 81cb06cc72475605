/*
 * Maps a PageState onto a DefaultStatesView's loading, empty, success, offline or error state.
 * Only first-page or unpaged results change the shown state. Later pages only trigger the success
 * callback.
 */
package app.chat

import co.zuper.android.view.DefaultStatesView
import ui.base.PageState

// Returns the receiver unchanged; used on a `when` so it must be exhaustive.
fun <T> T.consume(): T {
  return this
}

fun DefaultStatesView.showResourceState(
  resource: PageState,
  onSuccess: () -> Unit = {}
) {
  // Any non-negative page number other than 1 returns before the state changes. For example,
  // Success with pageNo 2 runs onSuccess and keeps the current view. Loading or Error with pageNo
  // 3 does nothing at all. A null, negative or 1 page falls through to the full switch.
  if (resource.pageNo != null && resource.pageNo!! >= 0 && resource.pageNo != 1) {
    if (resource is PageState.Success && resource.pageNo!! > 1) {
      onSuccess()
    }
    return
  }
  when (resource) {
    is PageState.Loading -> {
      setState(DefaultStatesView.State.LOADING)
    }
    is PageState.Empty -> {
      setState(DefaultStatesView.State.EMPTY)
    }
    is PageState.Success -> {
      setState(DefaultStatesView.State.SUCCESS)
      onSuccess()
    }
    is PageState.OfflineError -> {
      setState(DefaultStatesView.State.OFFLINE)
    }
    is PageState.Error -> {
      setState(DefaultStatesView.State.ERROR)
    }
  }.consume()
}
