package app.user2

/**
 * Sealed class for session events.
 */
sealed class SessionEvent {

    /**
     * Singleton events carry no data, so subscribers match them by identity.
     */
    object Unauthorized : SessionEvent()

    object LoggedOut : SessionEvent()

    /**
     * Emitted when a job is unassigned.
     * @param jobUid The UID of the unassigned job
     */
    data class JobUnassigned(val jobUid: String) : SessionEvent()

    object SessionExpired : SessionEvent()

    data class UserDeactivation(val any: Any) : SessionEvent()
    object ServerMaintenance : SessionEvent()
}
