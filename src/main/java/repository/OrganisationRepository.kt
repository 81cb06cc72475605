package repository

import app.jobs2.Organization
import app.model.ApiResponse
import app.organization.OrganizationDetail
import app.organization.OrganizationProperty
import app.organization.OrganizationSortAndFilter
import organization.OrganizationApi
import javax.inject.Inject

/**
 * Organisations: the listing screen's page of organisations for a sort and filter, one
 * organisation's detail, and a page of the properties of one organisation.
 */
class OrganisationRepository @Inject constructor(private val organizationApi: OrganizationApi) {

    suspend fun getOrganisations(
        page: Int,
        pageSize: Int,
        organisationSortAndFilter: OrganizationSortAndFilter
    ): ApiResponse<List<Organization>> =
        organizationApi.searchOrganizations(page, pageSize, organisationSortAndFilter)

    suspend fun fetchOrganizationDetail(organizationId: String): ApiResponse<OrganizationDetail> =
        organizationApi.getOrganization(organizationId)

    // listOrganizations sends its strings as sort, sort_by and the organization filter, in this order.
    suspend fun fetchProperties(
        page: Int,
        limit: Int,
        sortOrder: String,
        sortBy: String,
        organizationId: String
    ): ApiResponse<List<OrganizationProperty>> =
        organizationApi.listOrganizations(page, limit, sortOrder, sortBy, organizationId)
}
