package gl

import android.opengl.GLES20
import constants.clampToEdge
import constants.defaultTarget
import constants.defaultTextureUnit
import constants.linear
import constants.nearest
import constants.textureMagFilter
import constants.textureMinFilter
import constants.textureWrapS
import constants.textureWrapT
import render.Bindable
import render.glCheckError
import render.lazy

/**
 * Wraps one GL texture name. Size and format are held only to allocate storage for a texture
 * created here.
 */
class Texture private constructor(
    private val textureUnit: Int,
    val target: Int,
    textureId: Int?, val width: Int?, val height: Int?,
    val format: Int?, internalFormat: Int?, val type: Int?
) : Bindable {

    /**
     * Texture unit is OpenGL's way of managing multiple textures at once. It is common that
     * rendering engines use only one texture unit, but it is not enforced to use only one at a time.
     */
    constructor(
        textureUnit: Int = defaultTextureUnit,
        target: Int = defaultTarget,
        textureId: Int? = null
    ) : this(textureUnit, target, textureId, null, null, null, null, null)

    /**
     * Always generates a new texture, since no id is passed.
     */
    constructor(textureUnit: Int, target: Int) : this(textureUnit, target, null)

    /**
     * A given id is used as is. Without one, a new GL name is generated.
     */
    val textureId: Int = textureId ?: run {
        val ids = IntArray(1)
        // GL fills a copy of the ids, which is written back after the call
        val glIds = IntArray(ids.size) { ids[it] }
        GLES20.glGenTextures(1, glIds, 0)
        for (i in 0 until 1) ids[i] = glIds[i]
        glCheckError("glGenTextures")
        ids[0]
    }

    init {
        // Storage and parameters are set only for a texture created here, never for one given by
        // id.
        if (textureId == null) this.lazy {
            // Storage is allocated only when all five size and format values are set.
            if (width != null && height != null && format != null && internalFormat != null && type != null)
                GLES20.glTexImage2D(target, 0, internalFormat, width, height, 0, format, type, null)
            // Texture needs to be parametrized when created manually
            GLES20.glTexParameterf(target, textureMinFilter, linear)
            GLES20.glTexParameterf(target, textureMagFilter, nearest)
            GLES20.glTexParameteri(target, textureWrapS, clampToEdge)
            GLES20.glTexParameteri(target, textureWrapT, clampToEdge)
            glCheckError("glTexParameter")
        }
    }

    /**
     * Clears the binding on whichever unit is active, then makes the default unit active again.
     */
    override fun unbind() {
        GLES20.glBindTexture(target, 0)
        GLES20.glActiveTexture(defaultTextureUnit)
        glCheckError("unbind")
    }

    override fun bind() {
        // The order here is important. You must activate the texture slot and then set the
        // texture in that slot.
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(target, textureId)
        glCheckError("bind")
    }

    fun delete() {
        val ids = intArrayOf(textureId)
        // GL works on a copy of the ids, which is written back after the call
        val glIds = IntArray(ids.size) { ids[it] }
        GLES20.glDeleteTextures(1, glIds, 0)
        for (i in 0 until 1) ids[i] = glIds[i]
    }
}
