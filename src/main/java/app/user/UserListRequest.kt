package app.user

/**
 * Request for the full user list; it carries no filter.
 */
class UserListRequest
