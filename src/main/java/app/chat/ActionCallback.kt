package app.chat

/**
 * Callback interface used to notify the caller about actions
 */
interface ActionCallback {
    fun onAction()
}
