package app.remote

/**
 * Sort and filter of the assets list, newest first by default. A null field applies no filter.
 */
data class HistoryFilter(
    val sortOrder: String = "DESC",
    val sortBy: String = "created_at",
    val query: String? = null,
    val categoryCode: String? = null,
    val activeStatus: Boolean? = null,
    val fromDate: String? = null,
    val toDate: String? = null,
    val customerUid: String? = null,
    val organizationUid: String? = null,
    val propertyUid: String? = null,
)
