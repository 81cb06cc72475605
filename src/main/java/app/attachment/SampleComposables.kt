/*
 * Holds three icon composables as lambda values, so they can be passed wherever a composable slot
 * is expected and run later inside a composition. They differ only in the drawable they paint and
 * in where the tint comes from.
 */
package app.attachment

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R

/**
 * Icon composables drawn at 24dp, each with its own tint.
 */
object SampleComposables {
    /**
     * The tint is read from the current MaterialTheme colors, so it follows whichever theme wraps
     * the call.
     */
    val labelledIconPreview: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_labelled),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colors.d(),
        )
    }
    /**
     * The tint is resolved from a color resource against the current configuration.
     */
    val attachmentIconPreview: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_attachment),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = colorResource(R.color.attachment_icon),
        )
    }

    val tintedIconPreview: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_tinted),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = Color.c(),
        )
    }
}
