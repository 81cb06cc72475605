/*
 * A composable that picks a screen's body from a PageState: Success composes the caller's content
 * directly, and every other state is drawn centred in a full-size Box.
 */
package app.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import resources.R
import ui.base.PageState

/**
 * Shows [content] once [state] is a success; otherwise a spinner, the empty message, or the error
 * (offline or other) with a retry button.
 */
@Composable
fun resourceStateContent(state: PageState, onRetryClicked: () -> Unit, content: @Composable () -> Unit) {
    // The early return keeps the content out of that Box, so the caller's own layout is used as it
    // is.
    if (state is PageState.Success) {
        content()
        return
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        when (state) {
            is PageState.Loading -> CircularProgressIndicator()
            is PageState.Empty -> Text(stringResource(R.string.no_notes_found))
            else -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Only OfflineError gets the no-connection text; any other state that is not
                // Success, Loading or Empty shows the generic error.
                Text(stringResource(if (state is PageState.OfflineError) R.string.no_internet_connection else R.string.something_went_wrong))
                TextButton(onClick = onRetryClicked) { Text(stringResource(R.string.retry)) }
            }
        }
    }
}
