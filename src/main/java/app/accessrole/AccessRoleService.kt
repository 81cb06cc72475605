package app.accessrole

import al.r_2
import app.model.ApiResponse
import app.access.AccessRole

interface AccessRoleService {
    /**
     * Fetches the access roles for the given uid, wrapped in ApiResponse.
     */
    fun fetchAccessRoles(accessRoleUid: String): r_2<ApiResponse<List<AccessRole>>>
}
