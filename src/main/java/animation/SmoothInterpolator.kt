package animation

import android.animation.TimeInterpolator
import kotlin.math.cos
import kotlin.math.PI

/** Eases in and out: slow at both ends, fastest half way (a cosine curve from 0 to 1). */
class SmoothInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = ((1 - cos(PI * input)) / 2).toFloat()
}
