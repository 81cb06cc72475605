/*
 * Bundles template, payment-term and tax lists with one invoice detail; internal, so visible only
 * in this module.
 */
package app.di.invoice

import estimate.DorvaVanTemplate
import invoice.InvoiceDetail
import invoice.InvoicePaymentTerm
import tax.Tax

internal data class EditInvoiceData(
    val templates: List<DorvaVanTemplate>,
    val paymentTerms: List<InvoicePaymentTerm>,
    val invoiceDetail: InvoiceDetail,
    val taxes: List<Tax>
)
