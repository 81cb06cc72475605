package app.attachment

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Gap that is 8dp wide unless another [modifier] is given.
 */
@Composable
fun Spacer(
    modifier: Modifier = Modifier.width(8.dp),
) = androidx.compose.foundation.layout.Spacer(modifier = modifier)
