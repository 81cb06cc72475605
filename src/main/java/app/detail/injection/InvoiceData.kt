/*
 * Pairs an invoice's detail with its custom fields, grouped under string keys.
 */
package app.detail.injection

import app.address.CustomField
import invoice.InvoiceDetail

data class InvoiceData(
    val invoiceDetail: InvoiceDetail,
    val groups: Map<String, List<CustomField>>
)
