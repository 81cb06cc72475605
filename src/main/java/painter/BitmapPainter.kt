/*
 * Draws a rectangular region of an ImageBitmap as a Compose Painter, stretched to fill the draw
 * area. The source region is checked once at construction and is reported as the intrinsic size.
 * The apply methods store alpha and color filter, and each draw reads them. Equality and hashing
 * use only the image and the source region, so painters that differ only in alpha or filter
 * compare equal.
 */
package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : Painter() {

    private var colorFilter: ColorFilter? = null

    private var alpha = 1.0f

    /**
     * This is computed at construction, so an invalid region throws IllegalArgumentException
     * before the painter can be used.
     */
    private val size = validateSrcSize(srcOffset, srcSize)

    private fun validateSrcSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        // The offset and size must not be negative, and the size must not exceed the image. For a
        // 100x80 image, a size of 100x80 passes and 101x80 throws.
        require(srcOffset.x >= 0 && srcOffset.y >= 0 &&
            srcSize.width >= 0 && srcSize.height >= 0 &&
            srcSize.width <= image.width && srcSize.height <= image.height
        )

        return srcSize
    }

    /**
     * Stored, then passed to the draw call on every onDraw().
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * Stored, then passed to the draw call on every onDraw(). Null is accepted.
     */
    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override val intrinsicSize: Size get() = size.toSize()

    override fun DrawScope.onDraw() {
        drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = IntSize(
                this.size.width.roundToInt(),
                this.size.height.roundToInt()
            ),
            alpha = alpha,
            colorFilter = colorFilter
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=$srcOffset, " +
            "srcSize=$srcSize)"
    }
}
