package repository

import app.jobs2.Organization
import app.model.ApiResponse
import app.organization.OrganizationSortAndFilter
import organization.OrganizationApi
import javax.inject.Inject

/**
 * The organisation list of the listing screen: a page of organisations for a sort and filter.
 */
class OrganisationRepository @Inject constructor(private val organizationApi: OrganizationApi) {

    suspend fun getOrganisations(
        page: Int,
        pageSize: Int,
        organisationSortAndFilter: OrganizationSortAndFilter
    ): ApiResponse<List<Organization>> =
        organizationApi.searchOrganizations(page, pageSize, organisationSortAndFilter)
}
