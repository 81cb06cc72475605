package gl2

import kotlin.UInt

// OpenGL ES enum values.
val one = 1
val zero = 0
/**
 * Most entries are wrapped in UInt.a; pixelFlag, clampToEdge, nearest and linear are raw literals.
 */
private val pixelStoreParam = UInt.a(37074)
private val pixelFlag = 2978
private val byteType = UInt.a(5121)
val floatType = UInt.a(5126)
private val rgbaFormat = UInt.a(6408)
private val triangles = UInt.a(4)
private val triangleFan = UInt.a(6)
val triangleStrip = UInt.a(5)
val texture0 = UInt.a(33984)
val texture2d = UInt.a(36197)
val minFilter = UInt.a(10241)
val magFilter = UInt.a(10240)
val wrapS = UInt.a(10242)
val wrapT = UInt.a(10243)
val clampToEdge = 33071
/**
 * nearest and linear are Float literals, unlike the Int entries around them.
 */
val nearest = 9728f
val linear = 9729f
private val framebufferTarget = UInt.a(36160)
private val framebufferStatus = UInt.a(36053)
private val framebufferAttachment = UInt.a(36064)
val programParam = UInt.a(35713)
val shaderParam = UInt.a(35714)
val vertexShaderType = UInt.a(35633)
val fragmentShaderType = UInt.a(35632)
