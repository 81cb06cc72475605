package gl2

import vm.x_2

// OpenGL ES enum values.
val one = 1
val zero = 0
/**
 * Most entries are wrapped in x_2.a; pixelFlag, clampToEdge, nearest and linear are raw literals.
 */
private val pixelStoreParam = x_2.a(37074)
private val pixelFlag = 2978
private val byteType = x_2.a(5121)
val floatType = x_2.a(5126)
private val rgbaFormat = x_2.a(6408)
private val triangles = x_2.a(4)
private val triangleFan = x_2.a(6)
val triangleStrip = x_2.a(5)
val texture0 = x_2.a(33984)
val texture2d = x_2.a(36197)
val minFilter = x_2.a(10241)
val magFilter = x_2.a(10240)
val wrapS = x_2.a(10242)
val wrapT = x_2.a(10243)
val clampToEdge = 33071
/**
 * nearest and linear are Float literals, unlike the Int entries around them.
 */
val nearest = 9728f
val linear = 9729f
private val framebufferTarget = x_2.a(36160)
private val framebufferStatus = x_2.a(36053)
private val framebufferAttachment = x_2.a(36064)
val programParam = x_2.a(35713)
val shaderParam = x_2.a(35714)
val vertexShaderType = x_2.a(35633)
val fragmentShaderType = x_2.a(35632)
