package storage

/** Settings kept for the running app: a stored time in milliseconds, -1 until one is set. */
object AppPreferences {

    @JvmStatic
    fun getInstance(): AppPreferences = this

    var storedTime: Long = -1L
}
