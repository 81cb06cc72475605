package search

/**
 * Employee search: the keyword, and whether only active employees are listed.
 */
class SearchParams {
    var query: String? = null
    var isActive: Boolean = false
}
