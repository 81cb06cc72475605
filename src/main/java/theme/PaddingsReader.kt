/*
 * Returns the Paddings from the nearest localPaddings provider, else the defaults.
 */
package theme

import androidx.compose.runtime.Composable

object PaddingsReader {
  @Composable
  fun getPaddings(): Paddings {
    return localPaddings.current
  }
}
