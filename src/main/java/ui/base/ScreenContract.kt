/*
 * Gives a screen's name plus a retry action that callers can trigger.
 */
package ui.base

interface ScreenContract {
    fun screenName(): String
    fun onRetry()
}
