package app.broadcast

import al.r_2
import app.model.ApiResponse
import broadcast.Broadcast
import request.BroadcastRequest

interface BroadcastRepository {
    suspend fun loadBroadcast(pageId: String): ApiResponse<Broadcast>
    /**
     * Unlike loadBroadcast, this is not a suspend function and returns an r_2 of the response.
     */
    fun createBroadcast(newBroadcast: BroadcastRequest, mode: Boolean): r_2<ApiResponse<Void>>
}
