/*
 * Hands out its content once: the first consume returns it, and later calls return null.
 */
package livedata

class Event<T>(private val content: T) {
    private var consumed = false

    fun consume(): T? {
        if (consumed) return null
        consumed = true
        return content
    }
}
