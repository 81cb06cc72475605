/*
 * Checks that the array holds 16 values, passes it to setIdentity and returns the same array for
 * chaining.
 */
package app.matrix

import gl2.setIdentity

fun FloatArray.makeIdentity(): FloatArray {
    this.checkMatrixSize()
    setIdentity(this)
    return this
}

private fun FloatArray.checkMatrixSize() {
    if (size != 16)
        throw RuntimeException("Need a 16 values matrix.")
}
