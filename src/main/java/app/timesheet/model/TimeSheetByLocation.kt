/*
 * Gson-mapped per-location totals of check-ins, check-outs and users, compared and hashed by all
 * four values.
 */
package app.timesheet.model

import com.google.gson.annotations.SerializedName

class TimeSheetByLocation {
    /**
     * Lateinit: equals, hashCode and toString throw if deserialization left locationName unset.
     */
    @SerializedName("location_name")
    lateinit var locationName: String
        private set

    @SerializedName("check_in")
    var checkIn: Int = 0
        private set

    @SerializedName("check_out")
    var checkOut: Int = 0
        private set

    @SerializedName("total_users")
    var totalUsers: Int = 0
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TimeSheetByLocation) return false

        if (locationName != other.locationName) return false
        if (checkIn != other.checkIn) return false
        if (checkOut != other.checkOut) return false
        if (totalUsers != other.totalUsers) return false

        return true
    }

    override fun hashCode(): Int {
        // Int counts are folded in directly; for example, counts 1, 2, 3 add 961 + 62 + 3 beyond
        // the name's scaled hash.
        var result = locationName.hashCode()

        result = 31 * result + checkIn
        result = 31 * result + checkOut
        result = 31 * result + totalUsers

        return result
    }

    override fun toString(): String {
        return "TimeSheetByLocation(locationName=$locationName, " +
                "checkIn=$checkIn, checkOut=$checkOut, " +
                "totalUsers=$totalUsers)"
    }

}
