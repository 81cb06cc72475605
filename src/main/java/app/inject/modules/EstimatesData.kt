/*
 * Pairs a list of DorvaVanTemplate values with a list of Tax values.
 */
package app.inject.modules

import estimate.DorvaVanTemplate
import tax.Tax

data class EstimatesData(
    val templates: List<DorvaVanTemplate>,
    val taxes: List<Tax>
)
