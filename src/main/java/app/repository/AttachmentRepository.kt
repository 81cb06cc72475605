/*
 * Property data comes through suspend calls for the list and the detail, and through an Rx Single
 * for linking an uploaded file to a property.
 */
package app.repository

import app.jobs2.Property2
import app.model.ApiResponse
import app.property.PropertyDetail
import app.property.PropertySortAndFilter
import app.requests.UploadRequest
import io.reactivex.Single

/**
 * Properties: pages of them, one in detail, and the files attached to one.
 */
interface AttachmentRepository {
    suspend fun getProperties(page: Int, count: Int, filter: PropertySortAndFilter): ApiResponse<List<Property2>>

    /**
     * Takes the same arguments as getProperties, and AttachmentRepositoryImpl answers both the
     * same way.
     */
    suspend fun fetchProperties(pageNumber: Int, pageSize: Int, params: PropertySortAndFilter): ApiResponse<List<Property2>>

    suspend fun fetchPropertyDetail(propertyId: String): ApiResponse<PropertyDetail>

    fun addAttachment(propertyId: String, request: UploadRequest): Single<ApiResponse<*>>
}
