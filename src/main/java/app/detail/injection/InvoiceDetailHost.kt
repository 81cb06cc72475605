package app.detail.injection

/**
 * A screen hosting the invoice details, told when the details ask it to act.
 */
interface InvoiceDetailHost {
    fun onFragmentAction()
}
