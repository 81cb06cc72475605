/*
 * Draws the play-audio icon centred in its enclosing Box, so it can only be called from BoxScope
 * content.
 */
package app.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import res.R

@Composable
fun BoxScope.PlayAudioButtonContent() {
    // A fixed 24dp square, tinted onSurface from the current MaterialTheme so it follows the
    // theme's colours. The content description gives accessibility services a label.
    Icon(
        painter = painterResource(R.drawable.ic_play_audio),
        contentDescription = "Play audio",
        modifier = Modifier
            .width(24.dp)
            .height(24.dp)
            .align(Alignment.Center),
        tint = MaterialTheme.colorScheme.onSurface
    )
}
