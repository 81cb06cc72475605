/*
 * Three product transaction kinds, matching the view model's three create calls.
 */
package app.transaction

enum class TransactionType {
    INWARD, OUTWARD, TRANSFER
}
