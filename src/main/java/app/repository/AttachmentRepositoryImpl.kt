/*
 * Implements the property repository with two Retrofit interfaces created from the Retrofit
 * instance it is given. Property calls go to PropertyApi, and attachment links go to
 * PropertyAttachmentApi.
 */
package app.repository

import api.service.PropertyApi
import api.service.PropertyAttachmentApi
import app.jobs2.Property2
import app.model.ApiResponse
import app.property.PropertyDetail
import app.property.PropertySortAndFilter
import app.requests.UploadRequest
import io.reactivex.Single
import retrofit2.Retrofit

class AttachmentRepositoryImpl(retrofit: Retrofit) : AttachmentRepository {
    /**
     * Both services are created once and live as long as this repository.
     */
    private val service: PropertyApi = retrofit.create(PropertyApi::class.java)
    private val attachmentService: PropertyAttachmentApi = retrofit.create(PropertyAttachmentApi::class.java)

    /**
     * The filter's fields are passed by position, so their order must match the parameters of
     * listPropertiesByFilter; fetchProperties also ends up here.
     */
    override suspend fun getProperties(page: Int, count: Int, filter: PropertySortAndFilter): ApiResponse<List<Property2>> =
        service.listPropertiesByFilter(
            page, count, filter.sortType, filter.sortBy, filter.keyword,
            filter.fromDate, filter.toDate, filter.isActive, filter.customer
        )

    override suspend fun fetchProperties(pageNumber: Int, pageSize: Int, params: PropertySortAndFilter): ApiResponse<List<Property2>> =
        getProperties(pageNumber, pageSize, params)

    override suspend fun fetchPropertyDetail(propertyId: String): ApiResponse<PropertyDetail> =
        service.getProperty(propertyId)

    override fun addAttachment(propertyId: String, request: UploadRequest): Single<ApiResponse<*>> =
        attachmentService.addAttachment(propertyId, request).map<ApiResponse<*>> { it }
}
