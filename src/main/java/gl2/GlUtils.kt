/*
 * Thin wrappers over GLU and Matrix for error text, hex formatting, matrix copying and setting a
 * matrix to identity in place.
 */
package gl2

import android.opengl.GLU
import android.opengl.Matrix

fun describeGlError(value: Int): String = GLU.gluErrorString(value)
fun toHexString(value: Int): String = Integer.toHexString(value)
fun copyMatrix(matrix: FloatArray): FloatArray = matrix.clone()

fun setIdentity(matrix: FloatArray) {
	Matrix.setIdentityM(matrix, 0)
}
