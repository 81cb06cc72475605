/*
 * Bundles template, payment-term and tax lists with one estimate detail into a single
 * module-internal value.
 */
package app.di.invoice

import estimate.EstimateDetail
import estimate.DorvaVanTemplate
import invoice.InvoicePaymentTerm
import tax.Tax

internal data class ConvertToInvoiceData(
    val templates: List<DorvaVanTemplate>,
    val paymentTerms: List<InvoicePaymentTerm>,
    val estimateDetail: EstimateDetail,
    val taxes: List<Tax>
)
