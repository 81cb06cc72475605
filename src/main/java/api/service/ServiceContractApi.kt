package api.service

import app.jobs2.JobContract
import app.model.ApiResponse
import contract.ContractDetail
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ServiceContractApi {
    /**
     * A null expired, customer or customerUid omits that filter, so an unset customer does not
     * send an empty filter.customer beside the set one. The other string filters are sent even when
     * empty. The list itself is typed nullable.
     */
    @GET("api/service_contract")
    suspend fun listServiceContracts(@Query("page") page: Int,
                                     @Query("count") count: Int,
                                     @Query("sort") order: String,
                                     @Query("sort_by") sortBy: String,
                                     @Query("filter.keyword") keyword: String,
                                     @Query("filter.customer") customer: String?,
                                     @Query("filter.is_expired") expired: Boolean?,
                                     @Query("filter.expiring_from_date") expiringFrom: String,
                                     @Query("filter.expiring_to_date") expiringTo: String,
                                     @Query("filter.customer") customerUid: String?,
                                     @Query("filter.asset") assetUid: String): ApiResponse<List<JobContract>?>

    /**
     * count comes before page here, the reverse of listServiceContracts.
     */
    @GET("api/service_contract")
    suspend fun listServiceContractsByCustomer(@Query("count") count: Int,
                                               @Query("page") page: Int,
                                               @Query("filter.customer") customerId: String): ApiResponse<List<JobContract>?>

    /**
     * Returns the detail type rather than the list item type used above.
     */
    @GET("api/service_contract/{contract_id}")
    suspend fun getServiceContract(@Path("contract_id") serviceContractId: String): ApiResponse<ContractDetail>
}
