/*
 * Lays out a row with a 42 dp circular, center-cropped image on the left and a two-line text
 * column on the right, with the name above the value. The image goes through renderImageWithSlots,
 * which gets the bundled placeholder bitmap for both its loading and error slots. Text styles come
 * from the theme's typography.
 */
package app.attachment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import app.glide.defaults.renderImageWithSlots
import resources.R
import theme.PaddingsReader

@Composable
fun TitledValue(
    name: String,
    imageUrl: String?,
    value: String?,
    modifier: Modifier = Modifier
) {
    // The spacing is read on each composition and used only as the gap between the image and the
    // text column.
    val padding = PaddingsReader.getPaddings().itemSpacing()

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // Falls back to the bundled placeholder image when no URL is given
        renderImageWithSlots(
            url = imageUrl ?: R.drawable.placeholder,
            modifier = Modifier.size(42.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
            contentDescription = "",
            placeholder = ImageBitmap.imageResource(R.drawable.placeholder),
            error = ImageBitmap.imageResource(R.drawable.placeholder),
        )
        // fillMaxWidth gives the text column all the width the image leaves, and the start padding
        // keeps it off the image's edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth().padding(start = padding)
        ) {
            Text(
                text = name,
                style = MaterialTheme.typography.c()
            )
            // A null value shows as "-" rather than leaving the second line blank.
            Text(
                text = value ?: "-",
                style = MaterialTheme.typography.f()
            )
        }
    }
}
