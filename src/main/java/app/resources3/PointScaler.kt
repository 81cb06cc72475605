package app.resources3

import android.content.Context
import androidx.annotation.ArrayRes
import kotlin.math.max

/**
 * Reads an array of x, y pairs and scales every coordinate by the largest value
 * found on its axis.
 */
fun Context.normalizePoints(@ArrayRes arrayRes: Int): FloatArray {
    val points = resources.getIntArray(arrayRes)
    // Expects a non-empty array with an even count of values.
    var maxX = points[0]
    var maxY = points[1]

    for (i in 2..points.lastIndex step 2) {
        maxX = max(maxX, points[i])
        maxY = max(maxY, points[i + 1])
    }

    return FloatArray(points.size).apply {
        for (i in 0..lastIndex step 2) {
            // E.g. [2, 4, 4, 8] gives maxX 4 and maxY 8, so [0.5, 0.5, 1.0, 1.0].
            this[i] = points[i].toFloat() / maxX
            this[i + 1] = points[i + 1].toFloat() / maxY
        }
    }
}
