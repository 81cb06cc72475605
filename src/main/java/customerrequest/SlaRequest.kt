package customerrequest

import com.google.gson.annotations.SerializedName

/**
 * The SLA duration as typed: days, hours and minutes, the parts the customer's sla_duration has.
 */
class SlaRequest {
    @SerializedName("days")
    var primaryValue: String? = null

    @SerializedName("hours")
    var secondaryValue: String? = null

    @SerializedName("minutes")
    var tertiaryValue: String? = null
}
