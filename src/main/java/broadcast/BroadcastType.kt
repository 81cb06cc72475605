/*
 * Holds a broadcast's nested type object, which carries only an importance flag.
 */
package broadcast

import com.google.gson.annotations.SerializedName

data class BroadcastType(
    @SerializedName("important") val important: Boolean
)
