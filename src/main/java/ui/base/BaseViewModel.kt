/*
 * Base Mavericks view model with an Rx disposable bag, disposed in onCleared, and a stream of
 * one-off effects. emitEffect builds an effect in viewModelScope and emits it into a flow that
 * keeps only the newest effect and never suspends the emitter.
 */
package ui.base

import com.airbnb.mvrx.MavericksViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import com.airbnb.mvrx.MavericksState

abstract class BaseViewModel<VS : MavericksState, VE>(
    initialState: VS,
) : MavericksViewModel<VS>(initialState) {

    val disposables = CompositeDisposable()
    private val effects = MutableSharedFlow<VE>(1, 0, BufferOverflow.DROP_OLDEST)
    /**
     * Shared eagerly with replay 0, so a collector of effectFlow gets only the effects emitted
     * while it is collecting.
     */
    val effectFlow: SharedFlow<VE> = effects.shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    protected fun emitEffect(reducer: () -> VE) {
        viewModelScope.launch { effects.emit(reducer.invoke()) }
    }

}
