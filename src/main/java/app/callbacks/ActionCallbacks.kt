/*
 * Declares a two-method listener for confirming or cancelling an action.
 */
package app.callbacks

interface ActionCallbacks {
    fun onConfirm()
    fun onCancel()
}
