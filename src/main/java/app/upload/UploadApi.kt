/*
 * Declares a Retrofit multipart POST to api/misc/upload that sends one file part and an
 * attachment_type part, suspending until the wrapped upload response arrives.
 */
package app.upload

import app.model.ApiResponse
import app.tracking.FileUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Upload service API
 */
interface UploadApi {

    @Multipart
    @POST("api/misc/upload")
    suspend fun uploadAttachment(
        @Part file: MultipartBody.Part,
        @Part("attachment_type") type: RequestBody
    ): ApiResponse<FileUploadResponse>
}
