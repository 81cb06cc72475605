/*
 * Turns a LiveData into Compose State that starts at initial. SetValueObserver copies each
 * emission into that state. LiveDataDisposable detaches the observer when the effect leaves
 * composition or its keys change.
 */
package compose.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData

@Composable
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember { mutableStateOf(initial) }
    // Keyed on this LiveData and the owner, so a change to either re-subscribes.
    DisposableEffect(this, lifecycleOwner) {
        val observer = SetValueObserver(state)
        observe(lifecycleOwner, observer)
        LiveDataDisposable(this@observeAsState, observer)
    }
    return state
}
