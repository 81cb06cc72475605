package productgroups

/**
 * The product-group list request of the group picker: page (20 groups a page) and search text.
 */
class ProductGroupQuery {
    var page: Int = 1
        private set
    var searchText: String? = null
        private set

    fun setPage(page: Int) {
        this.page = page
    }

    /** A new search starts again from page 1. */
    fun setSearchText(searchText: String?) {
        this.searchText = searchText
        page = 1
    }
}
