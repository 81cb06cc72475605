package search

/**
 * User search: the keyword typed by the user.
 */
class SearchFilter {
    var query: String? = null
}
