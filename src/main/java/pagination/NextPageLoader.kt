package pagination

/** Asks again for the page that last failed to load (the footer's retry). */
interface NextPageLoader {
    fun loadNextPage()
}
