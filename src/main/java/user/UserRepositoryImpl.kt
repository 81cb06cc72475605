/*
 * Implements the repository with no members and ignores the Retrofit argument.
 */
package user

import retrofit2.Retrofit

@Suppress("UNUSED_PARAMETER")
class UserRepositoryImpl(retrofit: Retrofit) : UserRepository
