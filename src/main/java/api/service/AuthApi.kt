package api.service

import app.model.ApiResponse
import app.model.LoginResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Sign-in and password calls; AuthInterceptor sends login and forgot-password without a token.
 */
interface AuthApi {

    /**
     * Body: {"email", "password", "company_login_name"}.
     */
    @POST("api/user/login")
    fun login(@Body body: JsonObject): Single<LoginResponse>

    /**
     * Body: {"email", "company_uid"}.
     */
    @POST("api/user/forgot_password")
    fun forgotPassword(@Body body: JsonObject): Single<ApiResponse<Any>>

    /**
     * Body: {"old_password", "new_password"}; for the signed-in user.
     */
    @POST("api/user/change_password")
    fun changePassword(@Body body: JsonObject): Single<ApiResponse<Any>>

    /**
     * The signed-in user's face picture (form part "attachment") checked against their enrollment;
     * data is the stored picture's URL.
     */
    @Multipart
    @POST("api/user/facial_auth")
    fun verifyFace(@Part attachment: MultipartBody.Part): Single<ApiResponse<String>>
}
