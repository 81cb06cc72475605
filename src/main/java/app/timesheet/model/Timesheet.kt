/*
 * Gson-mapped timesheet entry with a check type, optional coordinates, an optional auth picture,
 * timestamps held as strings, the user it belongs to and an optional location. All nine fields
 * feed equals, hashCode and toString, so two entries are equal only when every field matches,
 * including nested user and location objects.
 */
package app.timesheet.model

import app.user.TimesheetLocation
import app.user.User
import com.google.gson.annotations.SerializedName

class Timesheet {
    @SerializedName("employee_timesheet_uid")
    lateinit var employeeTimesheetUid: String
        private set

    @SerializedName("type_of_check")
    lateinit var typeOfCheck: String
        private set

    @SerializedName("latitude")
    var latitude: Double? = null
        private set

    @SerializedName("longitude")
    var longitude: Double? = null
        private set

    @SerializedName("auth_pic")
    var authPic: String? = null
        private set

    @SerializedName("checked_time")
    lateinit var checkedTime: String
        private set

    @SerializedName("created_at")
    lateinit var createdAt: String
        private set

    @SerializedName("users")
    lateinit var users: User
        private set

    @SerializedName("timesheet_location")
    var timesheetLocation: TimesheetLocation? = null
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Timesheet) return false

        if (employeeTimesheetUid != other.employeeTimesheetUid) return false
        if (typeOfCheck != other.typeOfCheck) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (authPic != other.authPic) return false
        if (checkedTime != other.checkedTime) return false
        if (createdAt != other.createdAt) return false
        if (users != other.users) return false
        if (timesheetLocation != other.timesheetLocation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = employeeTimesheetUid.hashCode()
        result = 31 * result + typeOfCheck.hashCode()

        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (authPic?.hashCode() ?: 0)
        result = 31 * result + checkedTime.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + users.hashCode()

        result = 31 * result + (timesheetLocation?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "Timesheet(" +
                "employeeTimesheetUid=$employeeTimesheetUid, " +
                "typeOfCheck=$typeOfCheck, " +
                "latitude=$latitude, " +
                "longitude=$longitude, " +
                "authPic=$authPic, " +
                "checkedTime=$checkedTime, " +
                "createdAt=$createdAt, " +
                "user=$users, " +
                "timesheetLocation=$timesheetLocation)"
    }

}
