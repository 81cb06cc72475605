package request

import com.google.gson.annotations.SerializedName

/** The body of api/activities: the request under "activity". */
data class CustomRequestWrapper(
    @SerializedName("activity") val activity: CustomRequest
)
