/*
 * Gives a context access to the accessibility service, treating touch exploration as
 * "accessibility enabled".
 */
package app.ui

import android.content.Context
import android.view.accessibility.AccessibilityManager

val Context.accessibilityManager: AccessibilityManager
    get() = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

fun Context.isAccessibilityEnabled(): Boolean =
    accessibilityManager.isTouchExplorationEnabled
