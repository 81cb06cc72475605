/*
 * Implements OrganizationApi by delegating each call to a Retrofit service.
 */
package organization

import app.organization.OrganizationSortAndFilter
import api.service.OrganizationApi as OrganizationService
import retrofit2.Retrofit

class OrganizationApiImpl(retrofit: Retrofit) : OrganizationApi {

    /**
     * Retrofit builds the service implementation from the interface once, when this object is
     * constructed.
     */
    private val service: OrganizationService = retrofit.create(OrganizationService::class.java)

    override suspend fun getOrganization(organizationUid: String) =
        service.getOrganization(organizationUid)

    override suspend fun searchOrganizations(
        page: Int,
        pageSize: Int,
        sortAndFilter: OrganizationSortAndFilter
    ) =
        service.listOrganizations(
            page,
            pageSize,
            sortAndFilter.sortType,
            sortAndFilter.sortBy,
            sortAndFilter.keyword,
            sortAndFilter.isActive
        )

    /**
     * Forwards the arguments unchanged, in the order received, to the service's listProperties.
     */
    override suspend fun listOrganizations(
        page: Int,
        pageSize: Int,
        sortBy: String,
        sortType: String,
        keyword: String
    ) = service.listProperties(page, pageSize, sortBy, sortType, keyword)
}
