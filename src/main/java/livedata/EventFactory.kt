/*
 * The top-level function of wraps a value in an Event; Java code calls it as EventFactory.of.
 */
@file:JvmName("EventFactory")

package livedata

fun <T> of(value: T) = Event(value)
