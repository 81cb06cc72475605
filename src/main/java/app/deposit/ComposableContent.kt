/*
 * Holds reusable composable lambdas that show localized text for the deposit dialog's field label,
 * cancel button and confirm button. The two button lambdas have a RowScope receiver, which button
 * content requires.
 */
package app.deposit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.StringRes

object ComposableContent {

    val textContent: @Composable () -> Unit = {
        Text(text = stringResource(StringRes.depositAmount))
    }

    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringRes.cancel))
    }

    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringRes.confirm))
    }

}
