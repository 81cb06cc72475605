package app.gl

import android.opengl.GLES20
import gl2.programParam
import app.glerrors.GlErrors

/**
 * A simple representation of a shader.
 *
 */
class Shader
/**
 * Initializes a Shader.
 *
 * @param type The type of shader.
 * @param shaderId The handle to the compiled shader.
 */
(
        /** The type of shader.  */
        private val type: Int,
        /** A reference to the shader.  */
        val shaderId: Int) {

    /**
     * Initializes a Shader.
     *
     * @param type The type of shader.
     * @param source The shader source that will be compiled.
     */
    constructor(type: Int, source: String) : this(type, Compiler.compileSource(type, source)) {}

    /**
     * Deletes the associated shader.
     */
    fun deleteShader() {
        // If the shader is still attached to a program, GL defers the delete until it is detached.
        GLES20.glDeleteShader(shaderId.toUInt().toInt())
    }

    /** Provides support for compiling shaders.  */
    private companion object Compiler {

        /**
         * Compiles the given shader source.
         *
         * @param type The type of shader to compile.
         * @param source The source to compile into a shader.
         * @return A reference to the compiled shader.
         */
        private fun compileSource(type: Int, source: String): Int {
            // glCreateShader returns 0 on failure.
            val shaderHandle = GLES20.glCreateShader(type.toUInt().toInt()).toUInt()
            GlErrors.checkError("glCreateShader type=$type")

            GLES20.glShaderSource(shaderHandle.toInt(), source)
            GLES20.glCompileShader(shaderHandle.toInt())

            val compileStatus = IntArray(1)
            // A status of 0 means compilation failed, and the info log then says why.
            GLES20.glGetShaderiv(shaderHandle.toInt(), programParam.toInt(),
                    compileStatus, 0)

            // If the compilation failed, delete the shader.
            if (compileStatus[0] == 0) {
                // The log must be read before the delete below, since the handle is no longer
                // valid afterwards.
                val infoLog = GLES20.glGetShaderInfoLog(shaderHandle.toInt())
                GLES20.glDeleteShader(shaderHandle.toInt())
                // The full source goes into the message, so long shaders give long exceptions.
                val msg = "Could not compile shader $type: '$infoLog' source: $source"
                throw RuntimeException(msg)
            }

            return shaderHandle.toInt()
        }
    }
}
