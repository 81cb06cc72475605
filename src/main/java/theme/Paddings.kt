/*
 * Holds the default padding sizes in dp, from 4 (micro) up to 24 (xlarge).
 */
package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Paddings(
    val largePadding: Dp = 16.dp,
    val microPadding: Dp = 4.dp,
    val smallPadding: Dp = 8.dp,
    val mediumPadding: Dp = 10.dp,
    val xlargePadding: Dp = 24.dp,
)
