package user

/**
 * Bound in the dependency graph; no caller uses a member yet.
 */
interface UserRepository
