/*
 * Declares one Retrofit call that attaches an uploaded file to a property, posting the
 * UploadRequest under the property's uid.
 */
package api.service

import app.model.ApiResponse
import app.requests.UploadRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PropertyAttachmentApi {

    /**
     * Links an already uploaded file to the property.
     */
    @POST("api/property/{property_uid}/attachment")
    fun addAttachment(
        @Path("property_uid") propertyUid: String,
        @Body request: UploadRequest
    ): Single<ApiResponse<Any>>
}
