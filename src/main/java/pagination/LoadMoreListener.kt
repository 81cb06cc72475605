package pagination

/** Asked by a paged adapter for the rows of [page] once its list nears the end of what is loaded. */
fun interface LoadMoreListener {
    fun onLoadMore(page: Int)
}
