/*
 * Pairs a type string with an integer value, which Gson maps from the JSON keys "type" and
 * "value".
 */
package app.remote

import com.google.gson.annotations.SerializedName

data class UsefulLife(
    @SerializedName(value = "type")
    val type : String,

    @SerializedName(value = "value")
    val value : Int
)
