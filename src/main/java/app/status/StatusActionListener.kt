/*
 * Callbacks for a status change, a chosen user action, and changed items.
 */
package app.status

interface StatusActionListener {
    fun onStatusChanged(status: String)
    fun onUserActionSelected(action: String, userUid: String, identifier: String)
    fun onItemsChanged(items: List<String>)
}
