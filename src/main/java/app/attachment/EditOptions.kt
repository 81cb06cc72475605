/*
 * Draws a horizontal row of icon buttons for one attachment: an optional play button, then edit
 * and delete buttons, each forwarding its click to the matching lambda from the caller.
 */
package app.attachment

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun EditOptions(
    showPlay: Boolean,
    onClickEdit: () -> Unit,
    onClickDelete: () -> Unit,
    onClickPlay: () -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Play is emitted only when showPlay is true, so with showPlay false the row holds just
        // edit and delete; none of the icons has a content description.
        if (showPlay)
            IconButton(
                onClick = onClickPlay,
                content = { Icon(Icons.Filled.PlayArrow, contentDescription = null) }
            )
        IconButton(
            onClick = onClickEdit,
            content = { Icon(Icons.Filled.Edit, contentDescription = null) },
        )
        IconButton(
            onClick = onClickDelete,
            content = { Icon(Icons.Filled.Delete, contentDescription = null) }
        )
    }

}
