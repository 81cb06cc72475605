package painter

import `in`.a_2
import h1.l_2
import i1.b0_2
import i1.g0_2
import k1.e_2
import m2.j_2
import m2.n_2
import m2.o

/**
 * Draws srcSize of image from srcOffset. Equality and hashing ignore the mutable alpha and
 * colorFilter.
 */
class BitmapPainter(
    private val image: g0_2,
    private val srcOffset: j_2 = j_2.b.a(),
    private val srcSize: n_2 = o.a(image.getWidth(), image.getHeight())
) : Painter() {

    private var colorFilter: b0_2? = null

    private var alpha = 1.0f

    /**
     * Runs during construction, so a failed check throws IllegalArgumentException from the
     * constructor.
     */
    private val intrinsicSize = validateSrcSize(srcOffset, srcSize)

    private fun validateSrcSize(srcOffset: j_2, srcSize: n_2): n_2 {
        // Offset and size components must be non-negative, and each size component may not exceed
        // the image dimension it is compared with.
        require(j_2.f(srcOffset) >= 0 && j_2.g(srcOffset) >= 0 &&
            n_2.g(srcSize) >= 0 && n_2.f(srcSize) >= 0 &&
            n_2.g(srcSize) <= image.getWidth() && n_2.f(srcSize) <= image.getHeight()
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
    override fun e(colorFilter: b0_2?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun k(): l_2 = o.b(intrinsicSize)

    override fun e_2.m() {
        // 328 is the bit mask of the parameters left at their defaults
        e_2.b_2.c(
            this,
            image,
            srcOffset,
            srcSize,
            0L,
            o.a(
                a_2.c(l_2.i(this.c())),
                a_2.c(l_2.g(this.c()))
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
        if (!j_2.e(srcOffset, other.srcOffset)) return false
        if (!n_2.e(srcSize, other.srcSize)) return false

        return true
    }

    /**
     * Hashes exactly the fields equals compares, keeping the equals/hashCode contract.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + j_2.h(srcOffset)
        result = 31 * result + n_2.h(srcSize)
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=${j_2.i(srcOffset)}, " +
            "srcSize=${n_2.i(srcSize)})"
    }
}
