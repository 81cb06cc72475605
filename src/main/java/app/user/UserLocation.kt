package app.user

import com.google.gson.annotations.SerializedName

/**
 * Location assigned to a [User]
 *
 * @property employeeLocationUid   Employee location unique identifier
 * @property locationId   Location identifier
 * @property timesheetLocation   Location used for timesheets
 *
 */
data class UserLocation(
    @SerializedName("employee_location_uid")
    var employeeLocationUid: String? = null,

    @SerializedName("location_id")
    var locationId: Int? = null,

    @SerializedName("timesheet_location")
    var timesheetLocation: TimesheetLocation? = null
)
