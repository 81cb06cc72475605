/*
 * Holds the estimate filter's keyword, date range, customer, status and deposit status; each
 * picked option keeps a position, starting at -1, and a name.
 */
package app.filter2

data class EstimateFilterViewState(

    var keyword: String? = null,

    var estimateDateSelectedPosition: Int = -1,

    var estimateDateName: String? = null,

    var fromDate: String? = null,

    var toDate: String? = null,

    var customerName: String? = null,

    var statusSelectedPosition: Int = -1,

    var statusName: String? = null,

    var depositStatusSelectedPosition: Int = -1,

    var depositStatusName: String? = null,

)
