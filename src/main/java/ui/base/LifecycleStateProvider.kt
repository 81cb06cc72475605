/*
 * Reports the current lifecycle state of whatever implements it.
 */
package ui.base

interface LifecycleStateProvider {
    fun lifecycleState(): androidx.lifecycle.Lifecycle.State
}
