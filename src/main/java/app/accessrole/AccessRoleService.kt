/*
 * Declares a lookup that returns one role uid's AccessRole list in a Single.
 */
package app.accessrole

import io.reactivex.Single
import app.model.ApiResponse
import app.access.AccessRole

interface AccessRoleService {
    fun fetchAccessRoles(accessRoleUid: String): Single<ApiResponse<List<AccessRole>>>
}
