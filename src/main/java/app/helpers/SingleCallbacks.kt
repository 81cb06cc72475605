package app.helpers

/**
 * Subscribes to source with the provided callbacks, as [subscribeSingleWithCallbacks] on the
 * Single itself: work on the io scheduler, callbacks on the main thread, the subscription added
 * to compositeDisposable.
 */
inline fun <T : Any> subscribeSingleWithCallbacks(
    source: io.reactivex.Single<T>,
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    crossinline onSubscribed: () -> Unit,
    crossinline onSuccess: (T) -> Unit,
    crossinline onError: (Throwable) -> Unit
) = source.subscribeSingleWithCallbacks(compositeDisposable, { onSubscribed() }, { onSuccess(it) }, { onError(it) })
