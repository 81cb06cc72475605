package painter

import `in`.a_2
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import m2.o

/**
 * Draws srcSize of image from srcOffset. Equality and hashing ignore the mutable alpha and
 * colorFilter.
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.b.a(),
    private val srcSize: IntSize = o.a(image.getWidth(), image.getHeight())
) : Painter() {

    private var colorFilter: ColorFilter? = null

    private var alpha = 1.0f

    /**
     * Runs during construction, so a failed check throws IllegalArgumentException from the
     * constructor.
     */
    private val intrinsicSize = validateSrcSize(srcOffset, srcSize)

    private fun validateSrcSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        // Offset and size components must be non-negative, and each size component may not exceed
        // the image dimension it is compared with.
        require(IntOffset.f(srcOffset) >= 0 && IntOffset.g(srcOffset) >= 0 &&
            IntSize.g(srcSize) >= 0 && IntSize.f(srcSize) >= 0 &&
            IntSize.g(srcSize) <= image.getWidth() && IntSize.f(srcSize) <= image.getHeight()
        )

        return srcSize
    }

    /**
     * Stored, then passed to the draw call on every m().
     */
    override fun c(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * Stored, then passed to the draw call on every m(). Null is accepted.
     */
    override fun e(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun k(): Size = o.b(intrinsicSize)

    override fun DrawScope.m() {
        // 328 is the bit mask of the parameters left at their defaults
        DrawScope.b_2.c(
            this,
            image,
            srcOffset,
            srcSize,
            0L,
            o.a(
                a_2.c(Size.i(this.c())),
                a_2.c(Size.g(this.c()))
            ),
            alpha,
            null,
            colorFilter,
            0,
            328,
            null
        )
    }

    /**
     * Painters over the same image and source region are equal, whatever their alpha or
     * colorFilter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (!IntOffset.e(srcOffset, other.srcOffset)) return false
        if (!IntSize.e(srcSize, other.srcSize)) return false

        return true
    }

    /**
     * Hashes exactly the fields equals compares, keeping the equals/hashCode contract.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + IntOffset.h(srcOffset)
        result = 31 * result + IntSize.h(srcSize)
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=${IntOffset.i(srcOffset)}, " +
            "srcSize=${IntSize.i(srcSize)})"
    }
}
