/*
 * Reports the buffer as both full and empty in all four final checks, which subclasses cannot
 * override.
 */
package flow

open class Buffer2<E>(onElement: ((E) -> Unit)?) : AbstractBuffer<E>(onElement) {

    final override fun isBufferAlwaysFull(): Boolean = true

    final override fun isBufferAlwaysEmpty(): Boolean = true

    final override fun isBufferFull(): Boolean = true

    final override fun isBufferEmpty(): Boolean = true

}
