package app.network

import api.service.AssetApi
import app.jobs2.JobAsset
import app.model.ApiResponse
import app.remote.AssetCardRequest
import app.remote.AssetCategory
import app.remote.AssetDetail
import app.remote.AssetTemplate
import app.remote.HistoryFilter
import okhttp3.ResponseBody
import submittedforms.SubmittedForm

class HistoryService(
    private val retrofit: retrofit2.Retrofit
) {
    /**
     * api is created from retrofit once, at construction, and every call below shares it.
     */
    private val api = retrofit.create(AssetApi::class.java)

    /**
     * Submit assessment data for an asset
     */
    suspend fun submitData(assetId: String, cardData: AssetCardRequest): retrofit2.Response<ResponseBody> {
        // Unlike the other calls, this returns retrofit2.Response of ResponseBody rather than ApiResponse, so
        // the body is not parsed here.
        return api.uploadAssetCard(assetId, cardData)
    }

    /**
     * Get available asset categories
     */
    suspend fun fetchCategories(): ApiResponse<List<AssetCategory>> {
        return api.getAssetCategories()
    }

    /**
     * The forms submitted for an asset, a page at a time
     */
    suspend fun fetchSubmittedForms(assetUid: String, page: Int, count: Int): ApiResponse<List<SubmittedForm>> {
        return api.listSubmittedForms(assetUid, page, count)
    }

    /**
     * Save an asset's edited fields
     */
    suspend fun updateAsset(assetUid: String, asset: Map<String, Any?>): ApiResponse<Any?> {
        return api.updateAsset(assetUid, asset)
    }

    /**
     * Get asset/location details
     */
    suspend fun fetchDetails(locationUid: String): ApiResponse<AssetDetail> {
        return api.getAsset(locationUid)
    }

    /**
     * Get assessment history
     */
    suspend fun fetchHistory(
        limit: Int,
        skip: Int,
        filter: HistoryFilter
    ): ApiResponse<List<JobAsset>> {
        // Arguments are positional, so their order must match listAssets' parameters.
        // Swapping two fields of the same type would still compile.
        return api.listAssets(
            limit,
            skip,
            filter.sortOrder,
            filter.sortBy,
            filter.categoryCode.orEmpty(),
            filter.activeStatus,
            filter.query.orEmpty(),
            filter.fromDate.orEmpty(),
            filter.toDate.orEmpty(),
            filter.customerUid.orEmpty(),
            filter.organizationUid.orEmpty(),
            filter.propertyUid.orEmpty()
        )
    }

    /**
     * Get locations list
     */
    suspend fun fetchLocations(companyUid: String): ApiResponse<List<JobAsset>> {
        // The two leading arguments are fixed, so only companyUid changes between calls.
        return api.listAssetsByCustomer(1000, 1, companyUid)
    }

    /**
     * Get location list
     */
    suspend fun fetchLocationList(): ApiResponse<List<AssetTemplate>> {
        return api.getAssetTemplates()
    }

    /**
     * Delete assessment data
     */
    suspend fun deleteHistory(
        locationUid: String,
        elementData: AssetCardRequest
    ): ApiResponse<Any?> {
        // Uses the same AssetCardRequest shape as submitData, keyed by locationUid.
        return api.updateAssetCard(locationUid, elementData)
    }
}
