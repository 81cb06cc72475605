/*
 * Contract for reporting an enabled flag and whether changes are still pending.
 */
package app.checkout

interface JobStatusChecker {
    fun isEnabled(): Boolean
    fun hasPendingChanges(): Boolean
}
