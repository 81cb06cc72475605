/*
 * Holds one shared default color, built once from a fixed ARGB integer.
 */
package app.config3

import graphics.Colors

object ConfigValues {
  @JvmStatic
  val defaultColor: Long = Colors.fromArgb(1828716544)
}
