/*
 * Top-level OpenGL ES enum constants, plus one and zero as plain Ints. Entries wrapped in toUInt()
 * are UInt, clampToEdge and pixelFlag are Int, and nearest and linear are Float. Each value must
 * match the parameter type of the call that uses it. Private entries are visible only inside this
 * file.
 */
package gl2

import kotlin.UInt

// OpenGL ES enum values.
val one = 1
val zero = 0
/**
 * Most entries are wrapped in toUInt(); pixelFlag, clampToEdge, nearest and linear are raw literals.
 */
private val pixelStoreParam = 37074.toUInt()
private val pixelFlag = 2978
private val byteType = 5121.toUInt()
val floatType = 5126.toUInt()
private val rgbaFormat = 6408.toUInt()
private val triangles = 4.toUInt()
private val triangleFan = 6.toUInt()
val triangleStrip = 5.toUInt()
val texture0 = 33984.toUInt()
val texture2d = 36197.toUInt()
val minFilter = 10241.toUInt()
val magFilter = 10240.toUInt()
val wrapS = 10242.toUInt()
val wrapT = 10243.toUInt()
val clampToEdge = 33071
val nearest = 9728f
val linear = 9729f
private val framebufferTarget = 36160.toUInt()
private val framebufferStatus = 36053.toUInt()
private val framebufferAttachment = 36064.toUInt()
val programParam = 35713.toUInt()
val shaderParam = 35714.toUInt()
val vertexShaderType = 35633.toUInt()
val fragmentShaderType = 35632.toUInt()
