/*
 * Returned from DisposableEffect, so leaving composition or a key change removes this observer
 * from its LiveData.
 */
package compose.livedata

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LiveDataDisposable<T>(
    private val liveData: LiveData<T>,
    private val observer: Observer<in T>
) : DisposableEffectResult {
    override fun dispose() {
        liveData.removeObserver(observer)
    }
}
