package graphics.draw

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.unit.toSize

/**
 * Caches the result of a drawing block in an image bitmap so that it can later
 * be drawn into another destination draw scope.
 */
internal class ImageDrawCache {

    private var cachedImage: ImageBitmap? = null
    private var cachedCanvas: androidx.compose.ui.graphics.Canvas? = null

    private var cachedDensity: androidx.compose.ui.unit.Density? = null
    private var cachedLayoutDirection: androidx.compose.ui.unit.LayoutDirection = androidx.compose.ui.unit.LayoutDirection.Ltr

    private var cachedSize: Long = androidx.compose.ui.unit.IntSize.b.a()

    /**
     * Draw scope used to provide the drawing block with a target density,
     * layout direction, size and canvas destination.
     */
    private val drawScope = androidx.compose.ui.graphics.drawscope.CanvasDrawScope()

    /**
     * Clears the content of the given draw scope by drawing over it with a clearing blend mode.
     */
    private fun clear(scope: androidx.compose.ui.graphics.drawscope.DrawScope) {
        // Needed because a reused bitmap still holds the pixels of the previous draw.
        androidx.compose.ui.graphics.drawscope.DrawScope.b_2.i(scope, Color.b.a(), 0L, 0L, 0.0f, null, null, androidx.compose.ui.graphics.BlendMode.a.a(), 62, null)
    }

    /**
     * Draw the contents of the image bitmap onto the given canvas using the provided draw lambda
     * as the drawing instructions
     */
    internal fun drawInto(
        size: Long,
        density: androidx.compose.ui.unit.Density,
        layoutDirection: androidx.compose.ui.unit.LayoutDirection,
        block: androidx.compose.ui.graphics.drawscope.DrawScope.() -> Unit
    ) {
        cachedDensity = density
        cachedLayoutDirection = layoutDirection

        // The bitmap only grows, never shrinks. A cached 200x100 image is reused for 150x80 but
        // replaced for 250x80.
        val nullOrSmallerImage =
            cachedImage == null || cachedCanvas == null ||
                    androidx.compose.ui.unit.IntSize.g(size) > cachedImage!!.width ||
                    androidx.compose.ui.unit.IntSize.f(size) > cachedImage!!.height
        if (nullOrSmallerImage) {
            // Create new instances of the result bitmap and cached canvas if we are creating a new instance
            // or replacing an existing instance with a larger bitmap
            cachedImage =
                ImageBitmap(
                    androidx.compose.ui.unit.IntSize.g(size),
                    androidx.compose.ui.unit.IntSize.f(size)
                )
            cachedCanvas = Canvas(
                cachedImage!!
            )
        }

        //Keep track of the size we are drawing at
        cachedSize = size

        val drawSize = size.toSize()
        // The shared draw scope's state is saved here and restored after the block, so later users
        // see it unchanged.
        with(drawScope.s()) {
            /**
             * Copy the current Canvas, Size, Density and LayoutDirection to be restored after drawing.
             */
            val prevDensity = a()
            val prevLayoutDirection = b()
            val prevCanvas = c()
            val prevSize = d()

            //Assign the new density, layout direction, canvas and size values to be used
            j(density)
            k(layoutDirection)
            // Non-null here because the branch above creates the canvas whenever it is missing.
            i(cachedCanvas!!)
            l(drawSize)
            cachedCanvas!!.n()

            //Clear the previous content before drawing into the cached canvas
            clear(drawScope)

            //Invoke the lambda with scope
            block.invoke(drawScope)

            //Restore the previous canvas, density, layout direction and size before drawing started
            cachedCanvas!!.i()
            j(prevDensity)
            k(prevLayoutDirection)
            i(prevCanvas)
            l(prevSize)
        }
        cachedImage!!.a()
    }

    /**
     * Draw the cached image bitmap target into the provided destination DrawScope
     * using the specified color filter, if any at the given alpha value.
     */
    internal fun drawCachedImageInto(
        target: androidx.compose.ui.graphics.drawscope.DrawScope,
        alpha: Float,
        colorFilter: androidx.compose.ui.graphics.ColorFilter?
    ) {
        // Throws IllegalStateException if drawInto has never run.
        cachedImage?.let {
            // cachedSize is passed with the image, so a larger reused bitmap contributes only the
            // area drawn at the last size.
            androidx.compose.ui.graphics.drawscope.DrawScope.b_2.c(target, it, 0L, cachedSize, 0L, 0L, alpha, null, colorFilter, 0, 346, null)
        } ?: error(
            "drawCachedImage must be invoked first before attempting to draw " +
                    "the result into another destination"
        )
    }
}
