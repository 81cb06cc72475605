/*
 * Material edge treatment that draws an edge as a zigzag with point spacing near 30 units.
 * getEdgePath derives a point count and spacing from the edge length, and drawWaves emits the
 * segments.
 */
package app.status

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath
import kotlin.math.ceil

class ScallopEdgeTreatment : EdgeTreatment() {
    private val waveLength = 30.0

    // Zigzag: even points sit 25px deep, odd points on the baseline.
    private fun drawWaves(totalWaves: Int, waveLength: Double, shapePath: ShapePath) {
        val endX = waveLength.toFloat()

        // Edges shorter than 30 give a count of 0, so no segments are drawn.
        if (totalWaves > 0) {
            var x = endX
            for (i in 0 until totalWaves) {
                val lineTo = if (isEven(i)) 25.0f else 0.0f
                shapePath.lineTo(x, lineTo)
                x += endX
            }
        }
    }

    private fun isEven(i: Int) = i % 2 == 0

    override fun getEdgePath(
        edgeLength: Float,
        edgeOffset: Float,
        edgeDepth: Float,
        shapePath: ShapePath
    ) {
        val m = edgeLength / waveLength

        if (m % 1.0 != 0.0) {
            // For example, length 100 gives m≈3.33, count 3 and spacing ≈33.3, so points fall at
            // x≈33.3, 66.7 and 100.
            val count = ceil((m - 1.0))
            val waveLength = edgeLength / count
            drawWaves(count.toInt(), waveLength, shapePath)
        } else {
            drawWaves(m.toInt(), waveLength, shapePath)
        }
    }
}
