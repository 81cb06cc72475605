/*
 * Either stats object may be null, while the expiring-estimate and due-invoice lists are always
 * non-null.
 */
package app.dashboard.model

import app.jobs.InvoiceStats
import app.jobs.EstimateStats
import estimate.Estimate
import invoice.Invoice

data class QuotesAndInvoicesComponentsEntity(
    val estimateStats: EstimateStats?,
    val invoiceStats: InvoiceStats?,
    val expiringEstimates: List<Estimate>,
    val dueInvoices: List<Invoice>
)
