/*
 * Copies each LiveData value into a Compose MutableState, prompting its readers to recompose.
 */
package compose.livedata

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer

internal class SetValueObserver<T>(
    private val state: MutableState<T>
) : Observer<T> {
    override fun onChanged(value: T) {
        state.value = value
    }
}
