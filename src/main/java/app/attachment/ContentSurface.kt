/*
 * Wraps the given content in a Surface whose corners are rounded with a radius taken from the
 * theme's medium padding value.
 */
package app.attachment

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.PaddingsReader

@Composable
fun ContentSurface(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(
        shape = RoundedCornerShape(PaddingsReader.getPaddings().mediumPadding),
        content = content
    )
}
