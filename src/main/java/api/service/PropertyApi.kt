/*
 * Declares Retrofit calls that read one property, page properties with optional filters, and post
 * a note attachment. The first two are suspend calls that throw on a non-2xx reply.
 */
package api.service

import app.jobs2.Property2
import app.model.ApiResponse
import app.notes.model.NoteAttachmentRequest
import app.property.PropertyDetail
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PropertyApi {


    @GET("api/property/{property_id}")
    suspend fun getProperty(@Path("property_id") id : String): ApiResponse<PropertyDetail>


    @GET("api/property")
    suspend fun listPropertiesByFilter(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("sort") sort: String?,
        @Query("sort_by") sortBy: String?,
        @Query("filter.keyword") keyword: String?,
        @Query("filter.created_at_from") createdAtFrom: String?,
        @Query("filter.created_at_to") createdAtTo: String?,
        @Query("filter.is_active") isActive: Boolean?,
        @Query("filter.customer") customer: String?,
    ): ApiResponse<List<Property2>>
    /**
     * Returns a Retrofit Call, which sends nothing until execute or enqueue runs and can be run
     * only once.
     */
    @POST("api/note_attachment")
    fun createNoteAttachment(
        @Body request: NoteAttachmentRequest?
    ): Call<ApiResponse<Any>>


}
