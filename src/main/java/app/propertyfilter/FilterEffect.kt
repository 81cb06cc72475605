package app.propertyfilter

import app.property.PropertySortAndFilter

/**
 * Effects of the property filter, each with the sort and filter the list is to load with.
 */
sealed class FilterEffect {
    abstract val sortAndFilter: PropertySortAndFilter

    /** The filter was applied (its count recomputed). */
    data class Apply(override val sortAndFilter: PropertySortAndFilter) : FilterEffect()

    /** The filter went back to its defaults. */
    data class Reset(override val sortAndFilter: PropertySortAndFilter) : FilterEffect()
}
