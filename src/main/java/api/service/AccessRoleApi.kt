/*
 * Declares one Retrofit GET that returns, as a Single, the access roles for a role uid placed
 * URL-encoded in the path.
 */
package api.service

import app.model.ApiResponse
import app.access.AccessRole
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface AccessRoleApi {

    @GET("api/access_role_permission/{access_role_uid}")
    fun getAccessRolePermissions(@Path("access_role_uid") accessRoleUid : String):
            Single<ApiResponse<List<AccessRole>>>

}
