/*
 * Carries out the account calls through a Retrofit AuthApi. Each text call packs its arguments
 * into a new Gson JsonObject with snake_case keys and passes it to the service method of the same
 * name. The face check hands its multipart part straight on.
 */
package auth

import api.service.AuthApi
import app.model.ApiResponse
import app.model.LoginResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Retrofit

class AuthRepositoryImpl(retrofit: Retrofit) : AuthRepository {
    /**
     * Built once per repository from the Retrofit given to the constructor.
     */
    private val service: AuthApi = retrofit.create(AuthApi::class.java)

    override fun login(email: String?, password: String?, companyName: String?): Single<LoginResponse> =
        service.login(JsonObject().apply {
            // A null argument becomes a JsonNull member rather than a missing key.
            addProperty("email", email)
            addProperty("password", password)
            addProperty("company_login_name", companyName)
        })

    override fun forgotPassword(email: String?, companyId: String?): Single<ApiResponse<Any>> =
        service.forgotPassword(JsonObject().apply {
            addProperty("email", email)
            addProperty("company_uid", companyId)
        })

    override fun changePassword(oldPassword: String?, newPassword: String?): Single<ApiResponse<Any>> =
        service.changePassword(JsonObject().apply {
            addProperty("old_password", oldPassword)
            addProperty("new_password", newPassword)
        })

    override fun verifyFace(attachment: MultipartBody.Part): Single<ApiResponse<String>> =
        service.verifyFace(attachment)
}
