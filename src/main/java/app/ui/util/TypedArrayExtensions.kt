package app.ui.util

import android.content.res.TypedArray

/**
 * Guards the getters below, so a missing attribute fails instead of silently returning the default
 * 0.
 */
private fun TypedArray.requireAttribute(index: Int) {
    require(hasValue(index)) { "Attribute not defined in set." }
}

/**
 * Retrieves the [Color] data associated with the given [index] from this [TypedArray].
 * Throws [IllegalArgumentException] if the value is not defined in this [TypedArray].
 * @param index The index of the data to retrieve
 */
fun TypedArray.getColorOrThrow(index: Int): Int {
    requireAttribute(index)
    return getColor(index, 0)
}

/**
 * Retrieves the resource ID associated with the given index from this [TypedArray].
 * Throws [IllegalArgumentException] if the value is not defined in this [TypedArray].
 * @param index The index of the data to retrieve
 */
fun TypedArray.getResourceIdOrThrow(index: Int): Int {
    requireAttribute(index)
    // A defined value that is not a resource reference still yields 0 here.
    return getResourceId(index, 0)
}
