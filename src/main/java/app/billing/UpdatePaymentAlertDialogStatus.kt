/*
 * Pairs an alert state with the message shown for it.
 */
package app.billing

data class UpdatePaymentAlertDialogStatus(val alertType: AlertType, val alertMessage: String)
