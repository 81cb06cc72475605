/*
 * Builds the decoration box for a search text field: a 40dp full-width box in which a hint lies
 * under the field while the text is blank, and a clear button follows the field once there is
 * text. Both branches test the same constructor text, so the hint and the clear button never show
 * at the same time.
 */
package zuper.features.jobs.schedulecalendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import icons.ScheduleIcons

import resources.R

/**
 * Decoration box of the top bar text field: a hint while the text is blank,
 * the field itself and a clear button while it is not.
 */
internal class ScheduleSearchFieldDecorator(
    private val text: String,
    private val onTextChange: (String) -> Unit,
) {
    @Composable
    fun decorateSearchField(innerTextField: @Composable () -> Unit): Unit {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            contentAlignment = Alignment.g()
        ) {
            // Whitespace-only text counts as blank, so the hint stays visible even though the
            // field holds spaces; it is drawn before the Row, so it sits beneath the field.
            if (text.isBlank()) {
                Text(
                    text = stringResource(R.string.search_hint),
                    color = MaterialTheme.colors.i().copy(alpha = 0.7F)
                )
            }
            Row(modifier = Modifier.fillMaxHeight()) {
                // weight(1F) lets the field take all the width that the clear button leaves free.
                Row(
                    modifier = Modifier
                        .weight(1F)
                        .align(Alignment.CenterVertically)
                ) {
                    innerTextField()
                }
                if (!text.isBlank()) {
                    IconButton(
                        onClick = { onTextChange("") },
                        content = ScheduleIcons.clearIcon()
                    )
                }
            }
        }
    }

}
