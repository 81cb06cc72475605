/*
 * Holds a broadcast's nested action object, and either key may be null.
 */
package broadcast

import com.google.gson.annotations.SerializedName

data class BroadcastAction(
    @SerializedName("type") val type: String?,
    @SerializedName("redirect_to") val redirectTo: String?
)
