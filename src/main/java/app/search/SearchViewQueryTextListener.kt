/*
 * Forwards each query text change into the producer scope; submits return false, so the SearchView
 * keeps its default submit handling.
 */
package app.search

import androidx.appcompat.widget.SearchView
import reactivecircus.flowbinding.common.safeOffer
import kotlinx.coroutines.channels.ProducerScope

/**
 * Listener for query text changes in the provided [SearchView].
 */
internal class SearchViewQueryTextListener(
    private val producerScope: ProducerScope<CharSequence>
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String): Boolean {
        producerScope.safeOffer(newText)
        // True marks the text change as handled by this listener.
        return true
    }

}
