package request

import com.google.gson.annotations.SerializedName

/** The body of a new activity (a customer's request), sent to api/activities. */
data class CustomRequestWrapper(
    @SerializedName("activity") val activity: CustomRequest
)
