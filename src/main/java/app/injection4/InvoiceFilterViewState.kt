/*
 * Holds the invoice list's filter choices as mutable fields: a keyword, an invoice date choice
 * with its range, a customer, a status and an estimate id.
 */
package app.injection4

data class InvoiceFilterViewState(
        var keyword: String? = null,

        var invoiceDateSelectedPosition: Int = -1,
        var invoiceDateName: String? = null,
        var fromDate: String? = null,
        var toDate: String? = null,

        var customerName: String? = null,

        var statusSelectedPosition: Int = -1,
        var statusName: String? = null,
        var estimateId: String? = null)
