/*
 * Callbacks for a notes screen's dismiss, refresh, error, loading and empty states.
 */
package app.injection

interface NotesActionListener {

    fun onDismiss()

    fun onRefresh()

    fun onError()

    fun onLoading()

    fun onEmpty()
}
