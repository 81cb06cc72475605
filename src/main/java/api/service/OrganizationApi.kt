/*
 * Declares suspend Retrofit calls that page organizations, read one organization by id, and page
 * properties filtered by organization; each throws on a non-2xx reply.
 */
package api.service

import app.jobs2.Organization
import app.model.ApiResponse
import app.organization.OrganizationDetail
import app.organization.OrganizationProperty
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OrganizationApi {

    /**
     * A null isActive leaves filter.is_active out, and a non-null value is sent as true or false.
     */
    @GET("api/organization")
    suspend fun listOrganizations(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("sort") sort : String?,
        @Query("sort_by") sortBy: String?,
        @Query("filter.keyword") filterKeyword  : String?,
        @Query("filter.is_active") isActive : Boolean?
    ): ApiResponse<List<Organization>>

    @GET("api/organization/{organization_id}")
    suspend fun getOrganization(@Path("organization_id") organizationId : String) : ApiResponse<OrganizationDetail>

    @GET("api/property")
    suspend fun listProperties(
        @Query("page")  page: Int,
        @Query("count") count: Int,
        @Query("sort") sort: String?,
        @Query("sort_by") sortBy: String?,
        @Query("filter.organization") organization: String?
    ): ApiResponse<List<OrganizationProperty>>
}
