package app.broadcast

import io.reactivex.Single
import app.model.ApiResponse
import broadcast.Broadcast
import broadcast.request.BroadcastRequest

interface BroadcastRepository {
    suspend fun loadBroadcast(pageId: String): ApiResponse<Broadcast>
    /**
     * Unlike loadBroadcast, this is not a suspend function and returns an Single of the response.
     */
    fun createBroadcast(newBroadcast: BroadcastRequest, mode: Boolean): Single<ApiResponse<Void>>
}
