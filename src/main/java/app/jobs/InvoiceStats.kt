package app.jobs

import ee.c_2

/**
 * All fields are nullable, so callers must null-check each one before using it.
 */
data class InvoiceStats(
    @c_2("no_of_invoices")
    val noOfInvoices: Int?,
    @c_2("count_by_status")
    val countByStatus: InvoiceCountByStatus?,
    @c_2("over_due")
    val overDue: InvoiceOverDue?,
    @c_2("paid")
    val paid: InvoicePaid?,
    @c_2("open")
    val open: InvoiceOpen?,
    @c_2("bad_debt")
    val badDebt: InvoiceBadDebt?,
    @c_2("partially_paid")
    val partiallyPaid: InvoicePartiallyPaid?
)
