/*
 * Wraps the Retrofit ServiceContractApi, which is created once from the injected Retrofit, and
 * returns each reply unchanged apart from a cast.
 */
package app.contract

import api.service.ServiceContractApi
import app.jobs2.JobContract
import app.model.ApiResponse
import contract.ContractDetail
import contract.ContractsSortAndFilter
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * Service contracts: pages of contracts for a filter or a customer, and one contract's detail.
 */
@Suppress("UNCHECKED_CAST")
class ContractRepository @Inject constructor(retrofit: Retrofit) {
    private val service: ServiceContractApi = retrofit.create(ServiceContractApi::class.java)

    /**
     * A null keyword, expiry date or asset filter is sent as an empty string, the other filter
     * fields are passed as they are, and the reply is cast unchecked to a JobContract list.
     */
    suspend fun fetchContracts(page: Int, pageSize: Int, filter: ContractsSortAndFilter): ApiResponse<List<JobContract>> =
        service.listServiceContracts(
            page, pageSize, filter.sortType, filter.sortBy, filter.keyword.orEmpty(), filter.customer,
            filter.isExpired, filter.expiryFromDate.orEmpty(), filter.expiryToDate.orEmpty(),
            filter.filterCustomer, filter.filterAsset.orEmpty()
        ) as ApiResponse<List<JobContract>>

    /**
     * Takes no paging arguments from callers: it always passes 1000 and 1 along with the customer
     * uid.
     */
    suspend fun fetchContracts(customerUid: String): ApiResponse<List<JobContract>> =
        service.listServiceContractsByCustomer(1000, 1, customerUid) as ApiResponse<List<JobContract>>

    suspend fun fetchContractDetail(contractId: String): ApiResponse<ContractDetail> =
        service.getServiceContract(contractId)
}
