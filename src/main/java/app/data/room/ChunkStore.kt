package app.data.room

import app.permissions.PermissionEntity

/**
 * Access-role permissions of the logged-in user; insertPermissions takes the whole list in one call.
 */
interface ChunkStore {
    fun getPermissions(): List<PermissionEntity>

    fun insertPermissions(chunks: List<PermissionEntity>)

    fun deletePermissions()
}
