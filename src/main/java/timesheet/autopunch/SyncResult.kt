/*
 * Lists the states a sync attempt can report, idle included.
 */
package timesheet.autopunch

enum class SyncResult {
    IDLE,
    SUCCESS,
    OFFLINE_ERROR,
    API_ERROR,
    SERVER_ERROR
}
