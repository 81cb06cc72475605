/*
 * Implements AccessRoleService by handing each lookup to a Retrofit-generated AccessRoleApi client
 * and returning its Single unchanged.
 */
package app.accessrole

import api.service.AccessRoleApi
import retrofit2.Retrofit

class AccessRoleRepository(retrofit: Retrofit): AccessRoleService {
    private val api = retrofit.create(AccessRoleApi::class.java)

    override fun fetchAccessRoles(accessRoleUid: String) = api.getAccessRolePermissions(accessRoleUid)
}
