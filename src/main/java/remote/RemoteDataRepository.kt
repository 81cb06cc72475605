package remote

/**
 * Bound in the dependency graph; no caller uses a member yet.
 */
interface RemoteDataRepository
