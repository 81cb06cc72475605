/*
 * Holds two composable lambdas for a button's RowScope content slot, and both show the same
 * button_text string resource as a Text.
 */
package app.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

object ButtonSamples {
    val defaultButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.button_text))
    }
    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.button_text))
    }
}
