package app.gl

import android.opengl.GLES20
import app.glerrors.GlErrors

/**
 * Holds info about a handle to a GL variable such as an attribute or uniform.
 */
class GlVariable
/**
 * Creates a GlVariable.
 *
 * @param programId The id of the program that contains the requested variable.
 * @param type The type of variable it is we're looking for.
 * @param name The name of the variable we want a handle to.
 */
private constructor(
        programId: Int,
        type: VariableType,
        /** The name of the variable we have (eg: 'a_Position')  */
        private val name: String) {

    /** Integer handle Open GL uses to refer to this variable.  */
    val handle: UInt
    /** The variables location within the program.  */
    val location: Int

    /** Constants to specify the variable type we want a reference to.  */
    private enum class VariableType {
        /** Use when the variable is an attribute.  */
        ATTRIB,
        /** Use when the variable is a uniform.  */
        UNIFORM
    }

    /** A Factory for creating GlVariables.  */
    companion object Factory {
        /**
         * Creates a new GlVariable.
         *
         * @param programId The program that contains the desired variable.
         * @param name The name of the attribute.
         * @return The GlVariable for the attribute.
         */
        fun createAttribute(programId: Int, name: String): GlVariable {
            // The constructor is private, so these factories are the only way to build one.
            return GlVariable(programId, VariableType.ATTRIB, name)
        }

        /**
         * Creates a new GlVariable.
         *
         * @param programId The program that contains the desired variable.
         * @param name The name of the uniform.
         * @return The GlVariable for the uniform.
         */
        fun createUniform(programId: Int, name: String): GlVariable {
            return GlVariable(programId, VariableType.UNIFORM, name)
        }
    }

    /**
     * Creates a new variable of the given type.
     */
    init {
        // GL returns -1 when the name is not an active attribute or uniform of the program. A
        // current GL context is needed on this thread.
        location = when (type) {
            VariableType.ATTRIB -> GLES20.glGetAttribLocation(
                    programId.toUInt().toInt(), name)
            VariableType.UNIFORM -> GLES20.glGetUniformLocation(
                    programId.toUInt().toInt(), name)
        }

        // Checked while location is still signed, before handle is derived from it.
        GlErrors.checkLocation(location, name)
        // Same bits as location read as unsigned. A location of 5 gives 5, but -1 would give
        // 4294967295.
        handle = location.toUInt()
    }
}
