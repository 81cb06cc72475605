/*
 * Offers an Image composable that takes a bitmap and delegates drawing to the foundation Image.
 */
package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun Image(
    bitmap: ImageBitmap,
    modifier: Modifier = Modifier,
    painter: Painter = BitmapPainter(bitmap),
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String?,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    imageDefaults: ImageDefaults? = null
) {
    // What gets drawn comes only from painter. The bitmap reaches the screen only through the
    // default painter.
    androidx.compose.foundation.Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
