/*
 * A lifecycle-bound observation contract that takes a plain function instead of an Observer.
 */
package livedata

import androidx.lifecycle.LifecycleOwner

interface LiveStateSource<T> {
    fun observe(owner: LifecycleOwner, observer: (T) -> Unit)
}
