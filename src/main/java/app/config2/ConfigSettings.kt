package app.config2

/**
 * In-memory copies of the session values the dashboard also writes to preferences.
 */
class ConfigSettings {
    var activeJobId: Long = 0
    var taskId: Long = 0
    var lastSyncTime: Long = 0
    var reminderTime: Long = 0
    var deviceToken: String? = null
}
