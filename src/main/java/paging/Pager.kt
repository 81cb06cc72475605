package paging

/**
 * User paging: the keyword, and whether the next load replaces the list.
 */
class Pager {
    var query: String? = null
    var refresh: Boolean? = null
}
