package api.service

import io.reactivex.Single
import app.model.ApiResponse
import broadcast.Broadcast
import broadcast.request.BroadcastRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BroadcastApi {

    /**
     * Not suspending; the caller runs the returned Single. send_sms goes in the query and the
     * broadcast goes in the body.
     */
    @POST("api/broadcast")
    fun sendBroadcast(@Query("send_sms") sendSms: Boolean,
                      @Body broadcastRequest: BroadcastRequest
    ): Single<ApiResponse<Void>>

    @GET("api/broadcast/{broadcast_uid}")
    suspend fun getBroadcast(@Path("broadcast_uid") broadcastUid: String): ApiResponse<Broadcast>
}
