/*
 * Gives RemoteDataRepository a constructible class taking Retrofit, with no members to implement.
 */
package remote

import retrofit2.Retrofit

@Suppress("UNUSED_PARAMETER")
class RemoteDataRepositoryImpl(retrofit: Retrofit) : RemoteDataRepository
