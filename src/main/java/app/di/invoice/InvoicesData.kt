/*
 * Public holder for template, payment-term and tax lists, without any detail record.
 */
package app.di.invoice

import estimate.DorvaVanTemplate
import invoice.InvoicePaymentTerm
import tax.Tax

data class InvoicesData(
    val templates: List<DorvaVanTemplate>,
    val paymentTerms: List<InvoicePaymentTerm>,
    val taxes: List<Tax>
)
