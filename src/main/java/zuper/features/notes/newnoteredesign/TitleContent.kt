/*
 * Composable top-bar title that shows the new_note_title string in the theme's h6 text style.
 */
package zuper.features.notes.newnoteredesign

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import resids.StringIds
import theme.textStyles

class TitleContent(private val activity: NewNoteRedesignActivity) {
    @Composable
    operator fun invoke() {
        Text(
            text = activity.getString(StringIds.new_note_title),
            style = textStyles.h6
        )
    }
}
