package app.user2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

/**
 * StateSource : fournit un dispatcher.
 */
interface StateSource {

    /**
     * Dispatcher par défaut.
     */
    fun getState(): CoroutineDispatcher? = Dispatchers.IO
}
