/*
 * Two inline extensions subscribe an RxJava Observable or Single with work on the io scheduler and
 * results on the Android main thread, forwarding each event to a caller-supplied lambda. Each one
 * adds its Disposable to the given CompositeDisposable before calling onSubscribe, so disposing or
 * clearing that container cancels the work. The lambdas are crossinline because they are called
 * from inside an anonymous observer object.
 */
package app.helpers

/**
 * Subscribes to this observable with the provided callbacks.
 */
inline fun <T : Any> io.reactivex.Observable<T>.subscribeWithCallbacks(
    disposable: io.reactivex.disposables.CompositeDisposable,
    crossinline onSubscribe: () -> Unit,
    crossinline onNext: (T) -> Unit,
    crossinline onComplete: () -> Unit,
    crossinline onFailure: (Throwable) -> Unit
) {
    // subscribeOn moves the upstream work onto the io scheduler, and observeOn delivers onNext,
    // onComplete and onError on the main thread, so these callbacks may touch views.
    this.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(object : io.reactivex.Observer<T> {
            override fun onComplete() = onComplete.invoke()
            override fun onNext(t: T) = onNext.invoke(t)
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                // The subscription is tracked before the caller's onSubscribe runs.
                disposable.add(d)
                onSubscribe.invoke()
            }
            override fun onError(e: Throwable) = onFailure.invoke(e)
        })
}

/**
 * Subscribes to this single-value source with the provided callbacks.
 */
inline fun <T : Any> io.reactivex.Single<T>.subscribeSingleWithCallbacks(
    disposable: io.reactivex.disposables.CompositeDisposable,
    crossinline onSubscribe: () -> Unit,
    crossinline onSuccess: (T) -> Unit,
    crossinline onFailure: (Throwable) -> Unit
) {
    // This uses the same threading as the Observable version. A Single ends with one onSuccess or
    // one onError, so there is no completion callback.
    this.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(object : io.reactivex.SingleObserver<T> {
            override fun onSuccess(t: T) = onSuccess.invoke(t)
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                disposable.add(d)
                onSubscribe.invoke()
            }
            override fun onError(e: Throwable) = onFailure.invoke(e)
        })
}
