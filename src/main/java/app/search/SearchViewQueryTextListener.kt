package app.search

import androidx.appcompat.widget.SearchView
import dt.b_2
import kotlinx.coroutines.channels.ProducerScope

/**
 * Listener for query text changes in the provided [SearchView].
 */
internal class SearchViewQueryTextListener(
    private val producerScope: ProducerScope<CharSequence>
) : SearchView.OnQueryTextListener {

    /**
     * False lets SearchView run its default submit action; submits are not emitted.
     */
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String): Boolean {
        b_2.a(producerScope, newText)
        // True reports the change as handled.
        return true
    }

}
