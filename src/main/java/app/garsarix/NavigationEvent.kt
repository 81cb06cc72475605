/*
 * Closed set of navigation commands. Only MoveToFragment carries data, a fragment tag; the rest
 * are singletons.
 */
package app.garsarix

sealed class NavigationEvent {
    data class MoveToFragment(val fragmentTag: String) : NavigationEvent()
    object ShowSlots : NavigationEvent()
    object ShowUsers : NavigationEvent()
    object Back : NavigationEvent()
    object Up : NavigationEvent()
    object Close : NavigationEvent()
    object Finish : NavigationEvent()
}
