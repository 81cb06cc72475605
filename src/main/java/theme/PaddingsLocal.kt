/*
 * Supplies a default Paddings when no composable higher up provides one.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf

val localPaddings = staticCompositionLocalOf { Paddings() }
