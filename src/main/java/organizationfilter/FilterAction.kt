/*
 * Sealed set of two filter actions, clear and apply, each carrying the OrganizationSortAndFilter
 * it acts on.
 */
package organizationfilter

import app.organization.OrganizationSortAndFilter

sealed class FilterAction {

    data class ClearFilter(
        val organizationsSortAndFilter: OrganizationSortAndFilter,
    ) : FilterAction()

    data class ApplyFilter(
        val organizationsSortAndFilter: OrganizationSortAndFilter,
    ) : FilterAction()
}
