/*
 * Receives an alert's message together with an integer type code.
 */
package app.billing

interface AlertCallback {
    fun onAlertAction(message: String, type: Int)
}
