package app.attachment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.notes2.PreviewLceState
import theme.textStyles
import ui.base.PageState

/** The note's author (name, designation, company) over the note; a bar runs while the note is being sent. */
@Composable
fun AttachmentMenuHeader(title: String, subtitle: String?, description: String?, previewLceState: PreviewLceState) {
    Column {
        Text(title, style = textStyles.subtitle1)
        subtitle?.let { Text(it, style = textStyles.body2) }
        description?.let { Text(it, style = textStyles.body2) }
        if (previewLceState.resourceStatus is PageState.Loading) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
    }
}
