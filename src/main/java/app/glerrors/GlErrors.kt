package app.glerrors

import android.opengl.GLES20
import gl2.describeGlError

/**
 * GL error checks for the shader and variable set-up in app.gl.
 */
object GlErrors {
    fun checkError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw RuntimeException("$op: glError ${describeGlError(error)}")
    }

    fun checkLocation(location: Int, name: String) {
        if (location < 0) throw RuntimeException("Unable to locate '$name' in program")
    }
}
