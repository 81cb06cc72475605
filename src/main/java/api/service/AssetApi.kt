/*
 * Declares the Retrofit service for asset endpoints: categories, templates, paged and filtered
 * asset lists, one asset's detail and submitted forms, asset updates and asset cards. Every call
 * suspends, and all but uploadAssetCard return the ApiResponse wrapper; uploadAssetCard returns
 * the raw Response so its body can be streamed.
 */
package api.service

import app.jobs2.JobAsset
import app.model.ApiResponse
import app.remote.AssetCardRequest
import app.remote.AssetCategory
import app.remote.AssetDetail
import app.remote.AssetTemplate
import okhttp3.ResponseBody
import submittedforms.SubmittedForm
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface AssetApi {

    @GET("api/assets/category")
    suspend fun getAssetCategories(): ApiResponse<List<AssetCategory>>

    @GET("api/assets/template")
    suspend fun getAssetTemplates(): ApiResponse<List<AssetTemplate>>

    /**
     * Pages through one customer's assets. The count parameter comes before page here, the reverse
     * of listAssets, so positional callers must keep that order.
     */
    @GET("api/assets")
    suspend fun listAssetsByCustomer(@Query("count") count: Int,
                                          @Query("page") page: Int,
                                          @Query("filter.customer") customerId: String): ApiResponse<List<JobAsset>>

    @GET("api/assets/{asset_uid}/forms")
    suspend fun listSubmittedForms(@Path("asset_uid") assetUid: String,
                                   @Query("page") page: Int,
                                   @Query("count") count: Int): ApiResponse<List<SubmittedForm>>

    @PUT("api/assets/{asset_uid}")
    suspend fun updateAsset(@Path("asset_uid") assetUid: String,
                            @Body asset: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Any?>

    @GET("api/assets/{asset_id}")
    suspend fun getAsset(@Path("asset_id") assetId: String): ApiResponse<AssetDetail>

    /**
     * A null isActive leaves filter.is_active out of the query. Every other filter is non-null, so
     * each is always sent, even when it is an empty string.
     */
    @GET("api/assets")
    suspend fun listAssets(@Query("page") page: Int,
                                @Query("count") count: Int,
                                @Query("sort") order: String,
                                @Query("sort_by") sortBy: String,
                                @Query("filter.asset_category") category: String,
                                @Query("filter.is_active") isActive: Boolean?,
                                @Query("filter.keyword") keyword: String,
                                @Query("filter.warranty_from_date") warrantyFromDate: String,
                                @Query("filter.warranty_to_date") warrantyToDate: String,
                                @Query("filter.customer") customerId: String,
                                @Query("filter.organization") organizationId: String,
                                @Query("filter.property") propertyId: String): ApiResponse<List<JobAsset>>


    @Streaming
    @POST("api/assets/{asset_uid}/card")
    suspend fun uploadAssetCard(@Path("asset_uid") assetUid: String,
                                @Body assetCard: AssetCardRequest): Response<ResponseBody>
    /**
     * Posts to the same card endpoint as uploadAssetCard, but the reply is parsed into ApiResponse
     * instead of being streamed.
     */
    @POST("api/assets/{asset_uid}/card")
    suspend fun updateAssetCard(@Path("asset_uid") assetUid: String,
                                @Body assetCard: AssetCardRequest): ApiResponse<Any?>
}
