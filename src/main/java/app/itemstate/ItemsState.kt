/*
 * Static composition local holding an optional tax-rate set, default null.
 */
package app.itemstate

import androidx.compose.runtime.staticCompositionLocalOf
import tax.Tax as TaxRate

val itemsState = staticCompositionLocalOf<Set<TaxRate>?> { null }
