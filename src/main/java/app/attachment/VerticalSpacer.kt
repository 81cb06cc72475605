/*
 * Inserts empty vertical space that is 8dp tall by default; a passed modifier replaces that
 * default, including its height.
 */
package app.attachment

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun VerticalSpacer(modifier: Modifier = Modifier.height(8.dp)) {
    Spacer(modifier = modifier)
}
