package app.helpers

/**
 * Subscribes to this observable with the provided callbacks.
 */
inline fun <T> io.reactivex.Observable<T>.subscribeWithCallbacks(
    disposable: io.reactivex.disposables.CompositeDisposable,
    crossinline onSubscribe: () -> Unit,
    crossinline onNext: (T) -> Unit,
    crossinline onComplete: () -> Unit,
    crossinline onFailure: (Throwable) -> Unit
) {
    // The callbacks are crossinline because they run inside an anonymous observer object rather
    // than the caller's frame, so a non-local return from them is not allowed.
    this.I(io.reactivex.schedulers.Schedulers.io())
        .z(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .c(object : io.reactivex.Observer<T> {
            override fun onComplete() = onComplete.invoke()
            override fun b(t: T) = onNext.invoke(t)
            override fun a(d: io.reactivex.disposables.Disposable) {
                // The handle goes to disposable before onSubscribe runs, so work started in that
                // callback is already tracked.
                disposable.a(d)
                onSubscribe.invoke()
            }
            override fun onError(e: Throwable) = onFailure.invoke(e)
        })
}

/**
 * Subscribes to this single-value source with the provided callbacks.
 */
inline fun <T> io.reactivex.Single<T>.subscribeSingleWithCallbacks(
    disposable: io.reactivex.disposables.CompositeDisposable,
    crossinline onSubscribe: () -> Unit,
    crossinline onSuccess: (T) -> Unit,
    crossinline onFailure: (Throwable) -> Unit
) {
    this.p(io.reactivex.schedulers.Schedulers.io())
        .k(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .a(object : io.reactivex.SingleObserver<T> {
            override fun onSuccess(t: T) = onSuccess.invoke(t)
            override fun a(d: io.reactivex.disposables.Disposable) {
                disposable.a(d)
                onSubscribe.invoke()
            }
            override fun onError(e: Throwable) = onFailure.invoke(e)
        })
}
