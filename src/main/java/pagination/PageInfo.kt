package pagination

/**
 * What a paged list tells its adapter: how many pages there are, and how close to the end of the
 * loaded rows (in rows) the next page is asked for.
 */
interface PageInfo {
    fun getTotalPages(): Int

    fun getVisibleThreshold(): Int
}
