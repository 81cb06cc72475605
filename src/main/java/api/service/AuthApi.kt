package api.service

import app.model.ApiResponse
import app.model.LoginResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Calls made before a user is signed in; AuthInterceptor sends them without a token.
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
}
