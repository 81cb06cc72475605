package app.image

/**
 * Tells the chat adapter how far it may page: the page count, the position whose binding asks for
 * the next page, and the page size.
 */
interface PagingListener {
    fun maxPages(): Int
    fun triggerPosition(): Int
    fun pageSize(): Int
}
