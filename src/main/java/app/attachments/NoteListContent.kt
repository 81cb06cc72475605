/*
 * Supplies ready-made composable lambdas that callers can pass into list-item slots: a leading
 * badge, a trailing badge, and an empty slot. Both badges share one recipe: a 20dp circle filled
 * with a color and a white 16dp icon centered inside. They differ only in their icon resource and
 * background source. Each lambda is held as a value on a singleton object, so every caller reuses
 * the same instance.
 */
package app.attachments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resids.ColorIds
import app.resids.IconIds

object NoteListContent {
    /**
     * The clip comes before the background, so the fill is painted only inside the circle rather
     * than the square bounds.
     */
    val leadingContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(colorResource(ColorIds.leadingBackground)),
            contentAlignment = Alignment.CenterStart
        ) {
            // The icon's own align(Center) overrides the Box's CenterStart alignment, leaving a
            // (20 - 16) / 2 = 2dp ring of background on every side.
            Icon(
                painter = painterResource(IconIds.leadingIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.Center),
                tint = Color.White
            )
        }
    }

    /**
     * The background comes from the current MaterialTheme onSurface color, so it changes with the
     * theme, while the white tint does not.
     */
    val trailingContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colors.onSurface),
            contentAlignment = Alignment.CenterStart
        ) {
            Icon(
                painter = painterResource(IconIds.trailingIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.Center),
                tint = Color.White
            )
        }
    }

    /**
     * A no-op lambda for slots that must be filled but should draw nothing.
     */
    val emptyContent: @Composable () -> Unit = {}
}
