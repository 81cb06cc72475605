/*
 * Lays out one attachment row: a tinted 24dp icon, a column with the file name and its formatted
 * size, and an editOptions slot at the end for controls such as EditOptions. Spacing comes from
 * PaddingsReader's large and micro paddings, and the text column takes all width left over, so the
 * icon and the slot keep their natural sizes.
 */
package app.attachment

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.attachments.MegabyteFormatter
import theme.PaddingsReader
import theme.textStyles

@Composable
fun FileItem(
    @DrawableRes iconRes: Int,
    fileName: String,
    fileSize: Long,
    editOptions: @Composable () -> Unit
) {
    // largePadding serves twice, as the row's outer padding and as the gap between the icon and
    // the text column.
    val contentPadding = PaddingsReader.getPaddings().largePadding
    val textSpacing = PaddingsReader.getPaddings().microPadding
    Row(
        modifier = Modifier.fillMaxWidth().padding(contentPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colors.primary
        )
        // weight(1f) gives the column whatever width remains after the icon and editOptions are
        // measured, so a long name is cut with an ellipsis on one line instead of pushing the
        // options off the row.
        Column(modifier = Modifier.padding(start = contentPadding).weight(1f)) {
            Text(
                text = fileName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyles.body1
            )
            // The raw fileSize value goes straight to MegabyteFormatter, which decides how it is
            // shown.
            Text(
                text = MegabyteFormatter.formatMegabytes(fileSize),
                modifier = Modifier.padding(top = textSpacing),
                style = textStyles.body2
            )
        }
        // The slot is drawn last, at the row's end, vertically centred with the icon and the text.
        editOptions()
    }
}
