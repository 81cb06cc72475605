package app.garsarix

import app.user.User

/** The picked slot's users less those already on the job, and the uids ticked among them. */
data class UsersLceState(
    val assignedUserUids: List<String>? = null,
    val users: List<User>? = null,
    val selectedUsers: List<String>? = null
)
