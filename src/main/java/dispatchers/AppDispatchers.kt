package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app runs its work on. */
object AppDispatchers {
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
