package app.user2

/**
 * Relays events across the application.
 */
class EventRelay {

    /**
     * Events are typed as Any, so subscribers must filter by class themselves.
     */
    private val subject: xl.a_2<Any> = xl.a_2.U<Any>()

    /**
     * Post an event to all subscribers.
     */
    fun post(event: Any) {
        subject.b(event)
    }

    /**
     * Get an observable stream of the posted events.
     */
    fun getEvents(): al.l_2<Any> = subject
}
