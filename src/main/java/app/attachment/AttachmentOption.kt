/*
 * Draws one tappable attachment choice as a pill: an outlined, circle-shaped row holding a gray
 * icon, an 8dp gap from the package's own Spacer, and a gray label. The caller supplies the
 * drawable id and the text, and each tap is forwarded to the given callback.
 */
package app.attachment

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.PaddingsReader
import theme.textStyles

@Composable
fun AttachmentOption(
    iconId: Int,
    label: String,
    onClickAttachmentOption: () -> Unit,
) {
    val padding = PaddingsReader.getPaddings().smallPadding
    // Modifier order matters: the border draws first, the clip then keeps the click ripple inside
    // the circle shape, and the padding comes last so the padded area also responds to taps.
    Row(
        modifier = Modifier
            .border(1.dp, Color.LightGray, CircleShape)
            .clip(CircleShape)
            .clickable(
                onClick = { onClickAttachmentOption() },
            )
            .padding(padding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = "",
            modifier = Modifier.size(18.dp),
            tint = Color.Gray,
        )
        Spacer()
        Text(
            text = label,
            style = textStyles.body2.copy(
                color = Color.Gray,
            ),
        )
    }
}
