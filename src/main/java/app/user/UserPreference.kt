/*
 * Holds a user's date format, time format, language and timezone as read by Gson; every field is
 * nullable and defaults to null.
 */
package app.user

import com.google.gson.annotations.SerializedName

data class UserPreference(
    @SerializedName("date_format") var dateFormat: String? = null,
    @SerializedName("time_format") var timeFormat: String? = null,
    @SerializedName("language") var language: String? = null,
    @SerializedName("timezone") var timezone: String? = null
)
