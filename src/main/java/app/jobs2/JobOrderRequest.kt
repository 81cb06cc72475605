package app.jobs2

import com.google.gson.annotations.SerializedName

/**
 * Body of POST api/messaging/message/mark-as-read: the job whose messages were read.
 */
data class JobOrderRequest(
    @SerializedName("job_uid") val uid: String,
    @SerializedName("view_as_customer") val viewAsCustomer: Boolean
)
