package request

import com.google.gson.annotations.SerializedName
import zuper.features.timesheet.timeoff.form.TimeoffDraft

/** The body of a new or edited time off, sent to api/timeoff. */
class TimeoffRequestWrapper {
    @SerializedName("timeoff")
    var timeoff: TimeoffDraft? = null
        private set

    /** Takes the form's fields as the time off to send. */
    fun submit(draft: TimeoffDraft) {
        timeoff = draft
    }
}
