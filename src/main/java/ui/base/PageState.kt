package ui.base

/**
 * State of a screen or of one request on it. [pageNo] is the page a paged list is at, or null
 * when the state is not paged; only the first page (or no page) switches the state views.
 */
sealed class PageState {
    abstract val pageNo: Int?

    data class Loading(override val pageNo: Int? = null) : PageState()

    data class Success(override val pageNo: Int? = null) : PageState()

    data class Empty(override val pageNo: Int? = null) : PageState()

    /** The request failed because the device had no network. */
    data class OfflineError(override val pageNo: Int? = null) : PageState()

    data class Error(
        val exception: Throwable? = null,
        override val pageNo: Int? = null
    ) : PageState()
}
