/*
 * Callback contract with three no-argument hooks: refresh, close and error.
 */
package app.detail.injection

interface InvoiceActionListener {
    fun onRefresh()
    fun onClose()
    fun onError()
}
