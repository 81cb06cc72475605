/*
 * Pairs a permission name and key with a module key; id defaults to 0.
 */
package app.permissions

data class PermissionEntity(
  val accessRolePermissionUid: String,
  val permissionName: String,
  val permissionKey: String,
  val moduleKey: String,
  val id: Int = 0,
)
