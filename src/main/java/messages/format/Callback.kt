/*
 * Single-method listener told when some work has completed.
 */
package messages.format

interface Callback{
    fun onComplete()
}
