/*
 * Declares suspending organization calls, each wrapped in ApiResponse.
 */
package organization

import app.jobs2.Organization
import app.model.ApiResponse
import app.organization.OrganizationDetail
import app.organization.OrganizationProperty
import app.organization.OrganizationSortAndFilter

interface OrganizationApi {

    suspend fun getOrganization(organizationUid: String): ApiResponse<OrganizationDetail>

    /**
     * Takes all sort and filter settings as one OrganizationSortAndFilter.
     */
    suspend fun searchOrganizations(
        page: Int,
        pageSize: Int,
        sortAndFilter: OrganizationSortAndFilter
    ): ApiResponse<List<Organization>>

    /**
     * Takes the sort field, sort order and keyword separately, and returns OrganizationProperty
     * entries instead of Organization.
     */
    suspend fun listOrganizations(
        page: Int,
        pageSize: Int,
        sortBy: String,
        sortType: String,
        keyword: String
    ): ApiResponse<List<OrganizationProperty>>
}
