package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * With singleThread, writes go through postValue and reads come from the cached field. Otherwise
 * both use LiveData directly.
 */
class LiveState<T>(
    initialValue: T,
    private val singleThread: Boolean
) : LiveStateSource<T> {
    private val liveData = MutableLiveData(initialValue)

    // postValue is asynchronous, so the latest value is also kept here
    private var value = initialValue
    /**
     * In the other mode, !! throws if the LiveData holds null.
     */
    fun getValue(): T = if (singleThread) value else liveData.value!!

    /**
     * If singleThread is false, assigning LiveData.value directly must happen on the main thread.
     */
    fun setValue(value: T) {
        if (singleThread) {
            this.value = value
            liveData.postValue(value)
        } else
            liveData.value = value
    }

    /**
     * A fresh adapter is created per call, so the remove in observeSafely never matches an earlier
     * registration.
     */
    override fun observe(owner: LifecycleOwner, observer: (T) -> Unit) {
        liveData.observeSafely(owner, ObserverAdapter(observer))
    }

    private class ObserverAdapter<T>(private val observer: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            observer(value)
        }
    }
}

// Removes the observer before adding it so it is not registered twice.
private fun <T> LiveData<T>.observeSafely(owner: LifecycleOwner, observer: Observer<T>) {
    removeObserver(observer)
    observe(owner, observer)
}
