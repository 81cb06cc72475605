package app.invoice

/**
 * Sort of the invoice list: the field (sort_by) and the direction (sort). A new one sorts the newest invoice first.
 */
class InvoiceSortOrder {
    var sortBy: String = "invoice_number"
    var sortType: String = "DESC"
}
