/*
 * Business start and end times, set by Gson into private fields the class never exposes.
 */
package app.config

import com.google.gson.annotations.SerializedName

class BusinessHours {
    @SerializedName("end_time")
    private var endTime: String? = null

    @SerializedName("start_time")
    private var startTime: String? = null
}
