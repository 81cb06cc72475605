package organizationfilter

import app.organization.OrganizationSortAndFilter

/**
 * Effects of the organization filter, each with the filters as they now stand.
 */
sealed class OrganizationFilterEvent {
    data class FiltersReset(val filters: OrganizationSortAndFilter) : OrganizationFilterEvent()
    data class FilterCountChanged(val filters: OrganizationSortAndFilter) : OrganizationFilterEvent()
}
