/*
 * Holds invoice statistics that Gson parses from JSON, with snake_case keys mapped to a total
 * count and nested per-status objects. Every field is nullable, so an absent key stays null.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class InvoiceStats(
    @SerializedName("no_of_invoices")
    val noOfInvoices: Int?,
    @SerializedName("count_by_status")
    val countByStatus: InvoiceCountByStatus?,
    @SerializedName("over_due")
    val overDue: InvoiceOverDue?,
    @SerializedName("paid")
    val paid: InvoicePaid?,
    @SerializedName("open")
    val open: InvoiceOpen?,
    @SerializedName("bad_debt")
    val badDebt: InvoiceBadDebt?,
    @SerializedName("partially_paid")
    val partiallyPaid: InvoicePartiallyPaid?
)
