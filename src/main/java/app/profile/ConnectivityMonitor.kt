package app.profile

import api.ApiService
import app.accessrole.AccessRoleService
import io.reactivex.Single
import javax.inject.Inject

/**
 * Loads the signed-in user's profile for a sync: the user and work hours, then the permissions of
 * the user's access role.
 */
class ConnectivityMonitor @Inject constructor(
    private val apiService: ApiService,
    private val accessRoleService: AccessRoleService
) {
    fun fetchProfileBundle(): Single<ProfileBundle> =
        apiService.getLoggedInUserDetail().flatMap { response ->
            val user = response.data!!
            val role = user.accessRole
                ?: return@flatMap Single.just(ProfileBundle(user, response.workHours, null))
            accessRoleService.fetchAccessRoles(role.accessRoleUid)
                .map { ProfileBundle(user, response.workHours, it.data) }
        }
}
