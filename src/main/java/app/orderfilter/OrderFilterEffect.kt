package app.orderfilter

import contract.ContractsSortAndFilter

/**
 * Effects of the contract filter, each with the sort and filter the list is to load with.
 */
sealed class OrderFilterEffect {
    abstract val filter: ContractsSortAndFilter

    data class FilterApplied(override val filter: ContractsSortAndFilter) : OrderFilterEffect()

    /** The filter went back to its defaults. */
    data class FilterChanged(override val filter: ContractsSortAndFilter) : OrderFilterEffect()
}
