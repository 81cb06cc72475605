package app.animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.AnimationVector4D

/**
 * A new vector of the same size holding the same values.
 */
@Suppress("UNCHECKED_CAST")
internal fun <V : AnimationVector> V.copy(): V = when (this) {
    is AnimationVector1D -> AnimationVector1D(value)
    is AnimationVector2D -> AnimationVector2D(v1, v2)
    is AnimationVector3D -> AnimationVector3D(v1, v2, v3)
    else -> (this as AnimationVector4D).let { AnimationVector4D(it.v1, it.v2, it.v3, it.v4) }
} as V

/**
 * A new vector of the same size with every value zero.
 */
@Suppress("UNCHECKED_CAST")
internal fun <V : AnimationVector> V.newZeroVector(): V = when (this) {
    is AnimationVector1D -> AnimationVector1D(0f)
    is AnimationVector2D -> AnimationVector2D(0f, 0f)
    is AnimationVector3D -> AnimationVector3D(0f, 0f, 0f)
    else -> AnimationVector4D(0f, 0f, 0f, 0f)
} as V
