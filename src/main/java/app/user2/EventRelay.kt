package app.user2

/**
 * Relays events across the application.
 */
class EventRelay {

    /**
     * Events are typed as Any, so subscribers must filter by class themselves.
     */
    private val subject: io.reactivex.subjects.PublishSubject<Any> = io.reactivex.subjects.PublishSubject.create<Any>()

    /**
     * Post an event to all subscribers.
     */
    fun post(event: Any) {
        subject.onNext(event)
    }

    /**
     * Get an observable stream of the posted events.
     */
    fun getEvents(): io.reactivex.Observable<Any> = subject
}
