package base

/** Where loading a screen's data stands. */
sealed class LoadState {
    object Loading : LoadState()
    object Success : LoadState()
    object Offline : LoadState()
    class Error(val message: String?) : LoadState()
}
