package app.chat

/**
 * Callback interface used to notify the caller about actions
 */
fun interface ActionCallback {
    fun onAction()
}
