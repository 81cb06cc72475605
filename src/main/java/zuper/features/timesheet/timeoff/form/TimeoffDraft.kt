package zuper.features.timesheet.timeoff.form

import com.google.gson.annotations.SerializedName

/**
 * The fields of a time off being created or edited, by the names the time off carries
 * (request_from, request_to, request_reason, request_remarks, all_day); the assignee and team by uid.
 */
class TimeoffDraft {
    @SerializedName("request_from")
    private var startDate: String? = null

    @SerializedName("request_to")
    private var endDate: String? = null

    @SerializedName("request_reason")
    private var reason: String? = null

    @SerializedName("request_remarks")
    private var notes: String? = null

    @SerializedName("user_uid")
    var assigneeUserId: String? = null

    @SerializedName("team_uid")
    var teamId: String? = null

    @SerializedName("all_day")
    var allDay: Boolean = false

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    fun setEndDate(endDate: String?) {
        this.endDate = endDate
    }

    fun getReason(): String? = reason

    fun setReason(reason: String?) {
        this.reason = reason
    }

    fun setNotes(notes: String?) {
        this.notes = notes
    }
}
