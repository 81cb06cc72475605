package app.itemstate

import r0.r_2

/**
 * The supplied lambda gives null rather than an empty set.
 */
val itemsState = r_2.d<Set<TaxRate>?> { null }
