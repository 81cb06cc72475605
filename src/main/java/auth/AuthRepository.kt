/*
 * Account calls that each return one Rx Single: sign-in with email, password and company name,
 * password reset, password change, and a face photo check.
 */
package auth

import app.model.ApiResponse
import app.model.LoginResponse
import io.reactivex.Single
import okhttp3.MultipartBody

interface AuthRepository {
    fun login(email: String?, password: String?, companyName: String?): Single<LoginResponse>

    fun forgotPassword(email: String?, companyId: String?): Single<ApiResponse<Any>>

    fun changePassword(oldPassword: String?, newPassword: String?): Single<ApiResponse<Any>>

    fun verifyFace(attachment: MultipartBody.Part): Single<ApiResponse<String>>
}
