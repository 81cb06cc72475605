/*
 * Holds two top-bar action icons as reusable composable lambdas, each pairing an icon resource
 * with a spoken description.
 */
package app.attachments

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resids.IconIds

object NoteTopBarActions {
    val backActionContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconIds.backIcon),
            contentDescription = "Go back to previous screen"
        )
    }

    /**
     * Only the icon is drawn here; any click handling must come from the action container that
     * hosts this lambda.
     */
    val createActionContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconIds.createIcon),
            contentDescription = "Create note"
        )
    }
}
