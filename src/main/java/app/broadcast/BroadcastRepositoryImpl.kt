/*
 * Implements BroadcastRepository by handing each call to a BroadcastApi that Retrofit creates once
 * at construction, returning the service's result as is.
 */
package app.broadcast

import io.reactivex.Single
import api.service.BroadcastApi
import app.model.ApiResponse
import broadcast.Broadcast
import broadcast.request.BroadcastRequest
import retrofit2.Retrofit

class BroadcastRepositoryImpl(retrofit: Retrofit): BroadcastRepository {

    var service: BroadcastApi = retrofit.create(BroadcastApi::class.java)
        private set

    override suspend fun loadBroadcast(broadcastId: String): ApiResponse<Broadcast> {
        return service.getBroadcast(broadcastId)
    }

    override fun createBroadcast(
        newBroadcastRequestWrapper: BroadcastRequest,
        mode: Boolean
    ): Single<ApiResponse<Void>> {
        // The service takes the mode first, which is the reverse of this method's parameter order.
        return service.sendBroadcast(mode, newBroadcastRequestWrapper)
    }
}
