/*
 * Stacks a title over an optional subtitle and description in one column, using the app's text
 * styles.
 */
package app.attachment

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.notes2.PreviewLceState
import theme.textStyles

/** The note's author (name, designation, company) over the note. */
@Composable
fun AttachmentMenuHeader(title: String, subtitle: String?, description: String?, previewLceState: PreviewLceState) {
    Column {
        Text(title, style = textStyles.subtitle1)
        // A null subtitle or description adds no row, but an empty string still adds an empty
        // Text.
        subtitle?.let { Text(it, style = textStyles.body2) }
        description?.let { Text(it, style = textStyles.body2) }
    }
}
