/*
 * Gson-mapped per-team totals of check-ins, check-outs and users, with equality and hashing over
 * the team name and all three counts.
 */
package app.timesheet.model

import com.google.gson.annotations.SerializedName

class TimeSheetByTeam {
    @SerializedName("team_name")
    lateinit var teamName: String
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

        if (other !is TimeSheetByTeam) return false

        if (teamName != other.teamName) return false
        if (checkIn != other.checkIn) return false
        if (checkOut != other.checkOut) return false
        if (totalUsers != other.totalUsers) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each count into the name's hash, multiplying by 31 at each step.
        var result = teamName.hashCode()

        result = 31 * result + checkIn
        result = 31 * result + checkOut
        result = 31 * result + totalUsers

        return result
    }

    override fun toString(): String {
        return "TimeSheetByTeam(teamName=$teamName, checkIn=$checkIn, checkOut=$checkOut, totalUsers=$totalUsers)"
    }

}
