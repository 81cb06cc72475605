package app.helpers

/**
 * Subscribes to this observable with the provided callbacks.
 */
inline fun <T> al.l_2<T>.subscribeWithCallbacks(
    disposable: dl.a_2,
    crossinline onSubscribe: () -> Unit,
    crossinline onNext: (T) -> Unit,
    crossinline onComplete: () -> Unit,
    crossinline onFailure: (Throwable) -> Unit
) {
    // The callbacks are crossinline because they run inside an anonymous observer object rather
    // than the caller's frame, so a non-local return from them is not allowed.
    this.I(wl.a_2.b())
        .z(cl.a_2.c())
        .c(object : al.p_2<T> {
            override fun onComplete() = onComplete.invoke()
            override fun b(t: T) = onNext.invoke(t)
            override fun a(d: dl.b_2) {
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
inline fun <T> al.r_2<T>.subscribeSingleWithCallbacks(
    disposable: dl.a_2,
    crossinline onSubscribe: () -> Unit,
    crossinline onSuccess: (T) -> Unit,
    crossinline onFailure: (Throwable) -> Unit
) {
    this.p(wl.a_2.b())
        .k(cl.a_2.c())
        .a(object : al.t_2<T> {
            override fun onSuccess(t: T) = onSuccess.invoke(t)
            override fun a(d: dl.b_2) {
                disposable.a(d)
                onSubscribe.invoke()
            }
            override fun onError(e: Throwable) = onFailure.invoke(e)
        })
}
