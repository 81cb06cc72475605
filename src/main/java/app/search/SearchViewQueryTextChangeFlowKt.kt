package app.search

import androidx.appcompat.widget.SearchView
import reactivecircus.flowbinding.common.checkMainThread
import reactivecircus.flowbinding.common.asInitialValueFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

/**
 * Emits the query text of this [SearchView], taken from a
 * [SearchView.OnQueryTextListener] set on the view.
 *
 * [emitInitialValue] and the current [SearchView.getQuery] are handed to the
 * initial value wrapper of the flow.
 *
 * The listener replaces any [SearchView.OnQueryTextListener] already set on the
 * view and is removed when the producer scope is closed.
 *
 * ```
 * searchView.queryTextChanges()
 *          .onEach { Log.d("SearchView", "query text: $it") }
 *          .launchIn(lifecycleScope)
 * ```
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun SearchView.queryTextChanges(emitInitialValue: Boolean = false): Flow<CharSequence> {
    // conflate() hands a slow collector only the newest query, so intermediate keystrokes may be
    // skipped.
    return callbackFlow<CharSequence> {
        checkMainThread()
        val listener = SearchViewQueryTextListener(this)
        setOnQueryTextListener(listener)
        awaitClose {
            // Runs when collection stops; clearing the listener drops the view's reference to the
            // closed producer scope.
            setOnQueryTextListener(null)
        }
    }.asInitialValueFlow { query }.let { if (emitInitialValue) it else it.skipInitialValue() }.conflate()

}
